/*
 * Three AlertDialog helpers: a plain message, a titled confirmation, and a feedback prompt that
 * hands off to ShareHelper.openFeedback when closed. Each ignores a null context or activity and
 * passes any exception from building or showing to Logger, so none of them throws.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.log.Logger;
import app.resources.StringResources;
import app.ui2.ShareHelper;

public final class AppDialogs {
    public static final AppDialogs INSTANCE = new AppDialogs();

    private AppDialogs() {
    }

    public static final void showMessageDialog(Context context) {
        if (context != null) {
            try {
                // A null button listener still closes the dialog on tap, since AlertDialog buttons
                // dismiss by default.
                new AlertDialog.Builder(context).setMessage(StringResources.messageText).setPositiveButton(StringResources.okButtonText, null).show();
            } catch (Exception e) {
                Logger.log$default(Logger.instance, e, null, 1, null);
            }
        }
    }

    public static final void showFeedbackDialog(final Activity activity) {
        if (activity != null) {
            try {
                new AlertDialog.Builder(activity).setMessage(StringResources.feedbackMessage).setPositiveButton(StringResources.okButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ShareHelper.openFeedback(activity);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        ShareHelper.openFeedback(activity);
                    }
                }).show();
            } catch (Exception e) {
                Logger.log$default(Logger.instance, e, null, 1, null);
            }
        }
    }

    public static final void showConfirmDialog(Context context) {
        if (context != null) {
            try {
                // Same shape as showMessageDialog, but with a title and a different message
                // resource.
                new AlertDialog.Builder(context).setTitle(StringResources.title).setMessage(StringResources.confirmMessage).setPositiveButton(StringResources.okButtonText, null).show();
            } catch (Exception e) {
                Logger.log$default(Logger.instance, e, null, 1, null);
            }
        }
    }
}
