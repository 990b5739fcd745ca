/*
 * Writes, finds and deletes a named JPEG under filesDir. All three go through getPath, so a given
 * name always maps to the same file.
 */
package app.storage

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps the image of the latest scan as a JPEG file in the app's files directory.
 */
object ImageSaver {

    @JvmStatic
    fun getPath(context: Context, name: String): String = File(context.filesDir, name).absolutePath

    @JvmStatic
    fun save(context: Context, bitmap: Bitmap?, name: String): Boolean {
        // A null or recycled bitmap returns false before any file is opened or overwritten.
        if (bitmap == null || bitmap.isRecycled) return false
        FileOutputStream(getPath(context, name)).use { out ->
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
    }

    @JvmStatic
    fun delete(context: Context, name: String): Boolean = File(getPath(context, name)).delete()
}
