/*
 * Binds six view ids of the feedback layout to constants named for their roles, so feedback code
 * can look the views up; the class has no instances.
 */
package core;

import com.simple.app.qrcodeqr.barcode.R;

/** Views of the feedback screen. */
public final class ViewIds {
    public static final int icon = R.id.iv_feedback_back;
    public static final int reasons = R.id.rv_feedback_reason;
    public static final int warning = R.id.tv_feedback_warning;
    public static final int content = R.id.et_feedback_content;
    public static final int photos = R.id.rv_feedback_photo;
    public static final int submit = R.id.tv_feedback_submit;

    private ViewIds() {
    }
}
