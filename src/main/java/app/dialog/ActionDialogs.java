/*
 * Builds and shows a sized dialog with a primary and a secondary button, and forwards each tap and
 * the final close to an optional DialogCallback. The listeners capture the callback and the
 * dialog, so both live as long as the dialog does. A null activity skips everything, and any
 * exception while building is passed to Logger instead of reaching the caller.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.callback.DialogCallback;
import app.log.Logger;
import app.resources.IdResources;
import app.resources.LayoutResources;

public final class ActionDialogs {
    public static final ActionDialogs INSTANCE = new ActionDialogs();

    private ActionDialogs() {
    }

    /**
     * Returns nothing, so callers cannot reach the dialog. A null callback is allowed and turns
     * every listener into a plain close.
     */
    public static final void showActionDialog(Activity activity, final DialogCallback dialogCallback) {
        if (activity != null) {
            try {
                // The factory's third argument is left at its default.
                final AppCompatDialog dialog = DialogFactory.createSizedDialog(activity, LayoutResources.actionDialogLayout);
                View primaryButton = dialog.findViewById(IdResources.primaryButton);
                // The layout may lack either button; a missing one is left without a listener
                // rather than throwing.
                if (primaryButton != null) {
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            DialogCallback callback = dialogCallback;
                            if (callback != null) {
                                callback.onPrimaryClick();
                            }
                            // The callback runs before dismiss(), and dismiss() then fires the
                            // dismiss listener below, so one tap reports onPrimaryClick followed
                            // by onDismiss.
                            dialog.dismiss();
                        }
                    });
                }
                View secondaryButton = dialog.findViewById(IdResources.secondaryButton);
                if (secondaryButton != null) {
                    secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            DialogCallback callback = dialogCallback;
                            if (callback != null) {
                                callback.onSecondaryClick();
                            }
                            dialog.dismiss();
                        }
                    });
                }
                // Fires for button taps as well as any other close, so onDismiss is the single
                // place to react to the dialog going away.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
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
