/*
 * ConfirmDialogFragment takes the options in its constructor and applies them only when
 * onCreateDialog builds the AlertDialog.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog with a title and, when given, a detail and a message line, closed by OK.
 */
object ConfirmDialog {
    class ConfirmDialogOptions {
        var title: String? = null
        var detail: String? = null
        var message: String? = null
        var cancelable = true
    }

    class ConfirmDialogFragment(private val options: ConfirmDialogOptions) : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // False blocks both the back key and touches outside the dialog.
            isCancelable = options.cancelable
            // Null parts are dropped before joining: detail "Size" with message null gives "Size",
            // both null give an empty message; OK has no listener, so it only dismisses.
            return AlertDialog.Builder(requireContext())
                .setTitle(options.title)
                .setMessage(listOfNotNull(options.detail, options.message).joinToString("\n"))
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }

        fun show(manager: FragmentManager) = show(manager, "ConfirmDialog")
    }
}
