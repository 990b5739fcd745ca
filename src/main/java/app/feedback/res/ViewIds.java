/*
 * The private constructor prevents instances of this id holder.
 */
package app.feedback.res;

import com.simple.app.qrcodeqr.barcode.R;

/** Views of a feedback reason row. */
public final class ViewIds {
    public static final int tv_reason = R.id.tv_reason;

    private ViewIds() {
    }
}
