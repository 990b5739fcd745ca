/*
 * Shows a two-step instruction dialog with one closing button, filling each step's text from
 * string resources after removing its step number. A null activity shows nothing, and any
 * exception, such as from a step view that is not a TextView, goes to Logger.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;

import app.log.Logger;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringResources;

public final class ShareStepsDialogs {
    public static final ShareStepsDialogs INSTANCE = new ShareStepsDialogs();

    private ShareStepsDialogs() {
    }

    public static final void showShareStepsDialog(final Activity activity) {
        if (activity != null) {
            try {
                final Dialog dialog = DialogFactory.createDialog(activity, LayoutResources.shareStepsDialogLayout);
                dialog.findViewById(IdResources.primaryButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        dialog.dismiss();
                    }
                });
                View stepOneView = dialog.findViewById(IdResources.stepOneText);
                TextView stepOneTextView = (TextView) stepOneView;
                String string = activity.getString(StringResources.clickShareOption);
                // Strip the step number prefix from the text
                stepOneTextView.setText(StringsKt.replace(string, "1.", "", false));
                View stepTwoView = dialog.findViewById(IdResources.stepTwoText);
                TextView stepTwoTextView = (TextView) stepTwoView;
                // The step-two text is a format string whose single argument is the generateQrCode
                // string, and its "2." is removed the same way.
                String stepTwoString = activity.getString(StringResources.stepTwoFormat, new Object[]{activity.getString(StringResources.generateQrCode)});
                stepTwoTextView.setText(StringsKt.replace(stepTwoString, "2.", "", false));
                dialog.show();
            } catch (Exception e) {
                Logger.log$default(Logger.instance, e, null, 1, null);
            }
        }
    }
}
