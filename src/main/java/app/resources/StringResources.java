/*
 * Each constant is a string id; resolve it with getString or pass it where a resource id is taken.
 * MessageDialog shows messageText when it has no message and uses okButtonText as its button
 * label, so changing either constant changes that dialog.
 */
package app.resources;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Texts of the app's dialogs.
 */
public final class StringResources {
    public static final int messageText = R.string.dialog_no_app_message;
    public static final int okButtonText = R.string.dialog_ok;
    public static final int feedbackMessage = R.string.dialog_feedback_message;
    public static final int title = R.string.dialog_title;
    public static final int confirmMessage = R.string.dialog_confirm_message;
    public static final int htmlPartOne = R.string.dialog_scan_tip_one;
    public static final int htmlPartTwo = R.string.dialog_scan_tip_two;
    public static final int clickShareOption = R.string.dialog_share_step_one;
    public static final int stepTwoFormat = R.string.dialog_share_step_two;
    public static final int generateQrCode = R.string.dialog_generate_qr_code;
    public static final int statusEnabledText = R.string.dialog_status_enabled;
    public static final int statusDisabledText = R.string.dialog_status_disabled;
    public static final int resetMessage = R.string.dialog_reset_message;
}
