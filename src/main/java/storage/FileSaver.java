/*
 * Writes a bitmap into MediaStore and returns its content uri as text, which shareBitmap passes to
 * a send intent. saveBitmap first inserts a row and then streams PNG bytes into it; on any failure
 * the half-made row is deleted, so no empty gallery entry is left. saveBitmap$default supplies a
 * time-based file name when its mask asks for one.
 */
package storage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;

import app.log.Logger;

/**
 * Saves a bitmap as a PNG into the gallery (MediaStore, under Pictures/folder) and shares it.
 */
public final class FileSaver {

    private FileSaver() {
    }

    /**
     * Returns the content uri of the saved image as text, or null when it could not be saved.
     */
    public static String saveBitmap(Activity activity, Bitmap bitmap, String fileName, String folder) {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // From Android 10 (Q) the location is given relative to Pictures; older versions need an
        // absolute DATA path, so the folder is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, fileName).getAbsolutePath());
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return null;
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Quality 100 has no effect for PNG, which is lossless; a null stream or a false
                // result from compress counts as failure.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new java.io.IOException("PNG not written to " + uri);
                }
            }
            return uri.toString();
        } catch (Exception e) {
            if (uri != null) resolver.delete(uri, null, null);
            Logger.INSTANCE.log(e, "FileSaver saveBitmap");
            return null;
        }
    }

    /**
     * Mask bit 4 gives the file name its default: "QR_" and the current time.
     */
    public static String saveBitmap$default(Activity activity, Bitmap bitmap, String fileName, String folder, int mask, Object marker) {
        // With a current time of 12345 the name becomes QR_12345.png; any other mask bit is
        // ignored.
        return saveBitmap(activity, bitmap, (mask & 4) != 0 ? "QR_" + System.currentTimeMillis() + ".png" : fileName, folder);
    }

    /**
     * Shares the saved image; a null path saves the bitmap first.
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap, String path) {
        // Saves under the folder "QR Scanner" with mask 4, so the null fileName is replaced by the
        // default name.
        String saved = path != null ? path : saveBitmap$default(activity, bitmap, null, "QR Scanner", 4, null);
        if (saved == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
        // Lets the receiving app read the content uri without holding a storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
