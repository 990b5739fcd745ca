/*
 * Creates, but does not show, a non-cancelable dialog sized to its content and centered on screen;
 * the caller must call show() and may get null.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.log.Logger;
import app.resources.LayoutResources;
import app.resources.StyleResources;

public final class CenteredDialogs {
    public static final CenteredDialogs INSTANCE = new CenteredDialogs();

    private CenteredDialogs() {
    }

    /**
     * Returns null both for a null context and when building fails, so callers must check the
     * result before showing it.
     */
    public static final AppCompatDialog createCenteredDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        if (context == null) {
            return null;
        }
        try {
            AppCompatDialog dialog = DialogFactory.createSizedDialog(context, LayoutResources.centeredDialogLayout, StyleResources.dialogTheme);
            dialog.setOnCancelListener(cancelListener);
            // With cancelable off, the back key no longer cancels, so cancelListener fires only
            // when code calls cancel() on the dialog.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes;
            // Wrap the content and center the dialog on screen
            if (window != null && (attributes = window.getAttributes()) != null) {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
            }
            return dialog;
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
            return null;
        }
    }
}
