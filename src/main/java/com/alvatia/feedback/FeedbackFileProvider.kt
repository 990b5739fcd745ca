/*
 * Resolves a Uri chosen for feedback to a file path. File Uris give their own path; other Uris are
 * copied into the cache once, so later code can read them as plain files. The FileProvider
 * subclass adds no behavior of its own.
 */
package com.alvatia.feedback

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Shares the feedback photos (paths in res/xml/feedback_file_paths.xml). */
class FeedbackFileProvider : FileProvider() {
    companion object {
        /**
         * A file path for the Uri: a file Uri's own path, else a copy of the content in the cache
         * named "feedback_..." (FeedbackActivity deletes those when it closes). Null when unreadable.
         */
        @JvmStatic
        fun getPathFromUri(context: Context, uri: Uri?): String? {
            if (uri == null) return null
            if (uri.scheme == "file") return uri.path
            return try {
                // The name comes from the hash of the Uri string, so choosing the same Uri again
                // reuses the earlier copy instead of copying it anew.
                val file = File(context.cacheDir, "feedback_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg")
                if (!file.exists()) {
                    // If the resolver gives no stream, the result is null and no file is created.
                    val input = context.contentResolver.openInputStream(uri) ?: return null
                    input.use { source -> file.outputStream().use { source.copyTo(it) } }
                }
                file.absolutePath
            } catch (e: Exception) {
                // Any failure while opening or copying is printed and turned into a null result.
                e.printStackTrace()
                null
            }
        }
    }
}
