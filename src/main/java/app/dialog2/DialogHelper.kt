/*
 * Shows confirmation dialogs built from string resources. Each options-based method fills a
 * ConfirmDialogOptions with a title and, by variant, a detail and/or message read through the
 * given context, sets cancelable, and passes it to showDialog. showDialog wraps the options in a
 * ConfirmDialogFragment on the activity's support fragment manager. showMessageDialog skips the
 * options and shows a MessageDialogFragment directly.
 */
package app.dialog2

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.scan.ActionIds

internal object DialogHelper {
    /**
     * A null activity or one that is not a FragmentActivity makes the cast throw; the exception is
     * printed and no dialog is shown.
     */
    private fun showDialog(
        activity: Activity?,
        options: ConfirmDialog.ConfirmDialogOptions
    ) {
        try {
            val fragmentActivity = activity as FragmentActivity
            val fragment = ConfirmDialog.ConfirmDialogFragment(options)
            fragment.show(fragmentActivity.supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Title only; the context supplies the strings while the activity hosts the dialog.
     */
    fun showWifiDialog(activity: Activity, context: Context, cancelable: Boolean) {
        val options = ConfirmDialog.ConfirmDialogOptions()
        options.title = context.resources.getString(ActionIds.lhConnectToWifi)
        options.cancelable = cancelable
        showDialog(activity, options)
    }

    fun showTipDialog(activity: Activity, context: Context, cancelable: Boolean) {
        val options = ConfirmDialog.ConfirmDialogOptions()
        options.title = context.resources.getString(ActionIds.lhTip)
        options.detail = context.resources.getString(ActionIds.lhTipDetail)
        options.cancelable = cancelable
        showDialog(activity, options)
    }

    /**
     * Uses the same cast and catch as showDialog, so a non-FragmentActivity shows nothing.
     */
    fun showMessageDialog(activity: Activity) {
        try {
            val fragmentActivity = activity as FragmentActivity
            val fragment = MessageDialog.MessageDialogFragment(null)
            fragment.show(fragmentActivity.supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showWifiDialogWithMessage(activity: Activity, context: Context, cancelable: Boolean) {
        val options = ConfirmDialog.ConfirmDialogOptions()
        options.title = context.resources.getString(ActionIds.lhConnectToWifi)
        options.message = context.resources.getString(ActionIds.lhMessage)
        options.cancelable = cancelable
        showDialog(activity, options)
    }

    fun showTipDialogWithMessage(activity: Activity, context: Context, cancelable: Boolean) {
        val options = ConfirmDialog.ConfirmDialogOptions()
        options.title = context.resources.getString(ActionIds.lhTip)
        options.detail = context.resources.getString(ActionIds.lhTipDetail)
        options.message = context.resources.getString(ActionIds.lhMessage)
        options.cancelable = cancelable
        showDialog(activity, options)
    }
}
