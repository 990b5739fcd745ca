/*
 * Shows a dialog that explains the camera permission, with wording that depends on whether the
 * permission was permanently denied. Only in that case does it add a button that opens the app's
 * system settings page, where the permission can still be granted. Every way of closing the
 * dialog, including that button, ends in callback.onDismissed.
 */
package app.bottomsheet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.simple.app.qrcodeqr.barcode.R;

/** Tells the user why the camera permission is needed; after a permanent denial it offers the app's settings. */
public final class CameraHelper {
    public interface Callback {
        void onDismissed();
    }

    private CameraHelper() {
    }

    public static void showPermissionDialog(Activity activity, boolean permanentlyDenied, Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.camera_permission_title)
                .setMessage(permanentlyDenied ? R.string.camera_permission_denied : R.string.camera_permission_message)
                .setPositiveButton(R.string.camera_permission_ok, null)
                .setOnDismissListener(dialog -> callback.onDismissed());
        if (permanentlyDenied) {
            builder.setNegativeButton(R.string.camera_permission_settings, (dialog, which) -> activity.startActivity(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))));
        }
        builder.show();
    }
}
