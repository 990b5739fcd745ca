/*
 * Two sized dialogs that show an enabled or disabled status line and forward button taps and the
 * close to an optional DialogCallback. The reset variant adds a reset message, and after its
 * primary button closes the dialog it calls ShareHelper.shareQrCode with the same context. Both
 * skip everything for a null context and send any exception to Logger, and views missing from a
 * layout are skipped rather than failing. A $default bridge fills in false and null for an omitted
 * status flag and callback.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.callback.DialogCallback;
import app.log.Logger;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringResources;
import app.ui2.ShareHelper;

public final class StatusDialogs {
    public static final StatusDialogs INSTANCE = new StatusDialogs();

    private StatusDialogs() {
    }

    /**
     * The dialog is not returned, so callers cannot close it themselves.
     */
    public static final void showStatusDialog(Context context, boolean statusEnabled, final DialogCallback dialogCallback) {
        if (context != null) {
            try {
                // The factory's third argument is left at its default.
                final AppCompatDialog dialog = DialogFactory.createSizedDialog(context, LayoutResources.statusDialogLayout);
                // Both branches look up the same view and differ only in the string, so true shows
                // statusEnabledText and false shows statusDisabledText.
                if (statusEnabled) {
                    TextView statusTextView = dialog.findViewById(IdResources.statusText);
                    if (statusTextView != null) {
                        statusTextView.setText(context.getString(StringResources.statusEnabledText));
                    }
                } else {
                    TextView statusTextView = dialog.findViewById(IdResources.statusText);
                    if (statusTextView != null) {
                        statusTextView.setText(context.getString(StringResources.statusDisabledText));
                    }
                }
                View primaryButton = dialog.findViewById(IdResources.primaryButton);
                if (primaryButton != null) {
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            DialogCallback callback = dialogCallback;
                            if (callback != null) {
                                callback.onPrimaryClick();
                            }
                            // dismiss() fires the listener below, so a primary tap reports
                            // onPrimaryClick and then onDismiss; the secondary button does the
                            // same with onSecondaryClick.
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
                // onDismiss is reported for button taps as well as for other closes.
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

    /**
     * Same wiring as showStatusDialog on a different layout, plus a reset message line. The
     * context is final because the primary button's listener still uses it after the dialog is
     * gone.
     */
    public static final void showResetDialog(final Context context, boolean statusEnabled, final DialogCallback dialogCallback) {
        if (context != null) {
            try {
                final AppCompatDialog dialog = DialogFactory.createSizedDialog(context, LayoutResources.resetDialogLayout);
                if (statusEnabled) {
                    TextView statusTextView = dialog.findViewById(IdResources.statusText);
                    if (statusTextView != null) {
                        statusTextView.setText(context.getString(StringResources.statusEnabledText));
                    }
                } else {
                    TextView statusTextView = dialog.findViewById(IdResources.statusText);
                    if (statusTextView != null) {
                        statusTextView.setText(context.getString(StringResources.statusDisabledText));
                    }
                }
                TextView resetTextView = dialog.findViewById(IdResources.resetMessageView);
                if (resetTextView != null) {
                    // The message is set only when the layout has the reset view; otherwise this
                    // step is skipped.
                    resetTextView.setText(context.getString(StringResources.resetMessage));
                }
                View primaryButton = dialog.findViewById(IdResources.primaryButton);
                if (primaryButton != null) {
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            DialogCallback callback = dialogCallback;
                            if (callback != null) {
                                callback.onPrimaryClick();
                            }
                            dialog.dismiss();
                            // Sharing starts after onPrimaryClick and dismiss(), so the callback
                            // cannot stop it. The secondary button and the dismiss listener never
                            // start a share.
                            ShareHelper.shareQrCode(context);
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

    // Bits 2 and 4 of the mask select the default status flag and callback
    public static void showResetDialog$default(Context context, boolean statusEnabled, DialogCallback dialogCallback, int mask, Object marker) {
        // Example: mask 6 sets both bits and calls showResetDialog(context, false, null); mask 4
        // keeps the given flag but drops the callback.
        if ((mask & 2) != 0) {
            statusEnabled = false;
        }
        if ((mask & 4) != 0) {
            dialogCallback = null;
        }
        // Bit 1 is not checked, so the context argument always passes through as given.
        showResetDialog(context, statusEnabled, dialogCallback);
    }
}
