/*
 * Shows a bottom sheet with a camera row and a gallery row, and reports the choice to a callback
 * after closing the sheet. The dialog is returned so callers can attach more behavior, as
 * showOnDismiss does with its listener.
 */
package app.bottomsheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.simple.app.qrcodeqr.barcode.R;

/** Bottom sheet that asks where a photo comes from: the camera or the gallery. */
public final class PhotoPickerDialog {
    public interface PhotoPickerCallback {
        void onCameraSelected();

        void onGallerySelected();
    }

    private PhotoPickerDialog() {
    }

    public static BottomSheetDialog show(Activity activity, PhotoPickerCallback callback) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.dialog_photo_picker);
        dialog.findViewById(R.id.tv_photo_camera).setOnClickListener(v -> pick(dialog, callback, true));
        dialog.findViewById(R.id.tv_photo_gallery).setOnClickListener(v -> pick(dialog, callback, false));
        dialog.show();
        return dialog;
    }

    /** Shows the picker and hands its dismissal to listener. */
    public static void showOnDismiss(Activity activity, DialogInterface.OnDismissListener listener) {
        // No callback is passed, so a tap only closes the sheet, and the listener learns only that
        // the sheet was dismissed.
        show(activity, null).setOnDismissListener(listener);
    }

    private static void pick(BottomSheetDialog dialog, PhotoPickerCallback callback, boolean camera) {
        // Dismissing first means the sheet is already closing when the camera or gallery screen
        // starts.
        dialog.dismiss();
        // A null callback is allowed; the tap then only closes the sheet.
        if (callback == null) {
            return;
        }
        if (camera) {
            callback.onCameraSelected();
        } else {
            callback.onGallerySelected();
        }
    }
}
