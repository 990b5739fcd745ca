/*
 * Shows a plain two-button dialog and reports each button tap and the close to an optional
 * DialogCallback. A null activity does nothing, and exceptions during setup go to Logger, so the
 * caller never learns whether the dialog appeared.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.callback.DialogCallback;
import app.log.Logger;
import app.resources.IdResources;
import app.resources.LayoutResources;

public final class TwoButtonDialogs {
    public static final TwoButtonDialogs INSTANCE = new TwoButtonDialogs();

    private TwoButtonDialogs() {
    }

    public static final void showTwoButtonDialog(Activity activity, final DialogCallback dialogCallback) {
        if (activity != null) {
            try {
                final Dialog dialog = DialogFactory.createDialog(activity, LayoutResources.twoButtonDialogLayout);
                // Neither button is null-checked. A layout without one throws here, the catch logs
                // the exception, and no dialog is shown.
                dialog.findViewById(IdResources.primaryButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        DialogCallback callback = dialogCallback;
                        if (callback != null) {
                            callback.onPrimaryClick();
                        }
                        // The callback sees the tap before dismiss(). dismiss() then triggers the
                        // listener below, so onDismiss follows every button callback.
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(IdResources.secondaryButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        DialogCallback callback = dialogCallback;
                        if (callback != null) {
                            callback.onSecondaryClick();
                        }
                        dialog.dismiss();
                    }
                });
                // With a null callback, this listener and both button listeners do nothing beyond
                // closing the dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface it) {
                        DialogCallback callback = dialogCallback;
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }
                });
                dialog.show();
            } catch (Exception e) {
                Logger.log$default(Logger.instance, e, null, 1, null);
            }
        }
    }
}
