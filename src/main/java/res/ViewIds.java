/*
 * Re-exports three view ids from the app's R class as constants, and no instances can be made.
 */
package res;

import com.simple.app.qrcodeqr.barcode.R;

/** Views of the feedback photo rows. */
public final class ViewIds {
    public static final int iv_add = R.id.iv_add;
    public static final int iv_photo = R.id.iv_photo;
    public static final int iv_delete = R.id.iv_delete;

    private ViewIds() {
    }
}
