/*
 * Only the message of the options is read; title, detail and cancelable are ignored.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.resources.StringResources

/**
 * A message closed by OK. Without options it shows the app's default message.
 */
object MessageDialog {
    class MessageDialogFragment(private val options: ConfirmDialog.ConfirmDialogOptions?) : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Null options or a null message fall back to StringResources.messageText; the OK
            // button has no listener, so it only dismisses.
            return AlertDialog.Builder(requireContext())
                .setMessage(options?.message ?: getString(StringResources.messageText))
                .setPositiveButton(StringResources.okButtonText, null)
                .create()
        }

        fun show(manager: FragmentManager) = show(manager, "MessageDialog")
    }
}
