/*
 * Each constant is only a layout id; it becomes views when inflated, and the views inside are then
 * looked up with the ids in IdResources.
 */
package app.resources;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Layouts of the app's dialogs and toast.
 */
public final class LayoutResources {
    public static final int twoButtonDialogLayout = R.layout.dialog_two_button;
    public static final int actionDialogLayout = R.layout.dialog_action;
    public static final int htmlDialogLayout = R.layout.dialog_html;
    public static final int shareStepsDialogLayout = R.layout.dialog_share_steps;
    public static final int statusDialogLayout = R.layout.dialog_status;
    public static final int resetDialogLayout = R.layout.dialog_reset;
    public static final int centeredDialogLayout = R.layout.dialog_centered;
    public static final int bottomSheetContent = R.layout.bottom_sheet_exit;
    public static final int toast = R.layout.toast_message;
}
