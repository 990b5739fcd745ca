package app.storage

import android.app.Activity
import android.content.Intent

/**
 * Opens the system image picker; the picked image comes back to the activity's onActivityResult
 * under the given request code.
 */
object ImagePicker {

    @JvmStatic
    fun pickImage(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setType("image/*")
        activity.startActivityForResult(intent, requestCode)
    }
}
