/*
 * Re-exports view ids from the app's R class as constants, each holding the same int as the R
 * field it copies.
 */
package res;

import com.simple.app.qrcodeqr.barcode.R;

/** Views of an FAQ row. */
public final class Ids {
    public static final int view_item = R.id.view_item;
    public static final int iv_start = R.id.iv_start;
    public static final int tv_mid = R.id.tv_mid;
    public static final int iv_end = R.id.iv_end;
    public static final int tv_content = R.id.tv_content;

    private Ids() {
    }
}
