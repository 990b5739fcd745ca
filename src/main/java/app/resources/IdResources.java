/*
 * Each constant is a view id to look up inside a view inflated from one of the LayoutResources
 * layouts; findViewById returns null when the inflated layout lacks that id.
 */
package app.resources;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * View ids inside the dialog and toast layouts.
 */
public final class IdResources {
    public static final int primaryButton = R.id.primary_button;
    public static final int secondaryButton = R.id.secondary_button;
    public static final int htmlTextViewOne = R.id.html_text_one;
    public static final int htmlTextViewTwo = R.id.html_text_two;
    public static final int stepOneText = R.id.step_one_text;
    public static final int stepTwoText = R.id.step_two_text;
    public static final int statusText = R.id.status_text;
    public static final int resetMessageView = R.id.reset_message;
    public static final int messageText = R.id.toast_message;
}
