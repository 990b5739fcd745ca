/*
 * show builds and displays a plain AlertDialog on the given activity, so it needs an activity that
 * can still show windows. The positive button opens the system's internal storage settings, and
 * the negative one only closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.simple.app.qrcodeqr.barcode.R;

/** Tells the user that storage is almost full and offers the system's storage settings. */
public final class LowStorageDialog {
    private LowStorageDialog() {
    }

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.low_storage_message)
                .setPositiveButton(R.string.low_storage_free_up, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)))
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
