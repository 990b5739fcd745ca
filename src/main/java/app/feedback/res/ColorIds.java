/*
 * Static-only holder of the row's two text colour ids; the private constructor prevents instances.
 */
package app.feedback.res;

import com.simple.app.qrcodeqr.barcode.R;

/** Text colours of a feedback reason row. */
public final class ColorIds {
    public static final int reasonTextNormal = R.color.feedback_reason_normal;
    public static final int reasonTextSelected = R.color.feedback_reason_selected;

    private ColorIds() {
    }
}
