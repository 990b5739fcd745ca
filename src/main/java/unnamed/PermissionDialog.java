/*
 * Builds a sized dialog from the status layout, fills its title and text with the permission
 * strings, and wires both buttons to report to the callback before dismissing. Any exception while
 * building it is logged and no dialog appears.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.simple.app.qrcodeqr.barcode.R;

import app.callback.DialogCallback;
import app.dialog.DialogFactory;
import app.log.Logger;

/**
 * Shown after the camera permission was denied: the primary button asks again, the secondary one
 * gives up.
 */
public final class PermissionDialog {
    private PermissionDialog() {
    }

    public static void show(Activity activity, DialogCallback callback) {
        try {
            AppCompatDialog dialog = DialogFactory.createSizedDialog(activity, R.layout.dialog_status);
            ((TextView) dialog.findViewById(R.id.dialog_status_title)).setText(R.string.permission_required);
            ((TextView) dialog.findViewById(R.id.status_text)).setText(R.string.camera_permission_des);
            dialog.findViewById(R.id.primary_button).setOnClickListener(v -> {
                // Only these two buttons reach the callback, since no cancel or dismiss listener
                // is set here.
                callback.onPrimaryClick();
                dialog.dismiss();
            });
            dialog.findViewById(R.id.secondary_button).setOnClickListener(v -> {
                callback.onSecondaryClick();
                dialog.dismiss();
            });
            dialog.show();
        } catch (Exception e) {
            Logger.instance.log(e);
        }
    }
}
