/*
 * Declares the app's FileProvider authority string and sends image Uris to FeedbackFileProvider's
 * lookup, so both providers resolve Uris the same way.
 */
package com.simple.app.qrcodeqr.barcode.base;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.alvatia.feedback.FeedbackFileProvider;

/** Shares the app's files, such as the crash log (paths in res/xml/app_file_paths.xml). */
public class AppFileProvider extends FileProvider {
    public static final String AUTHORITIES = "com.simple.app.qrcodeqr.barcode.fileprovider";

    /** A file path for an image Uri, or null when it can't be read. */
    public static String getImagePath(Context context, Uri uri) {
        // A null Uri and a read failure both come back as null.
        return FeedbackFileProvider.getPathFromUri(context, uri);
    }
}
