/*
 * Static-only holder of the row's two background ids; the private constructor prevents instances.
 */
package app.feedback.res;

import com.simple.app.qrcodeqr.barcode.R;

/** Backgrounds of a feedback reason row. */
public final class DrawableIds {
    public static final int reasonBackgroundNormal = R.drawable.bg_reason_normal;
    public static final int reasonBackgroundSelected = R.drawable.bg_reason_selected;

    private DrawableIds() {
    }
}
