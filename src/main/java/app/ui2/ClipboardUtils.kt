/*
 * Reads the text of the first clipboard item through a callback, and writes plain text to the
 * clipboard. On API 29 and up, schedulePaste wraps the caller's callback in PasteRetryCallback and
 * posts a PasteRunnable on the activity's decor view. An empty read posts another attempt, and
 * after the last attempt "" is delivered. On older versions readClipboardText reads synchronously
 * and the result is passed straight on. Every failure path logs the error and yields "" instead of
 * throwing.
 */
package app.ui2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.log.Logger

object ClipboardUtils {

    interface ClipResultCallback {
        fun onResult(result: String?)
    }

    @JvmStatic
    fun readClipboard(activity: Activity, callback: ClipResultCallback) {
        // From API 29 the read goes through the decor view's queue, so the callback runs after
        // readClipboard returns. Below that it runs before readClipboard returns.
        if (Build.VERSION.SDK_INT > 28) {
            schedulePaste(activity, callback, 0)
        } else {
            callback.onResult(readClipboardText(activity))
        }
    }

    /**
     * Runs on the UI thread and reports each missing or empty case as "", which PasteRetryCallback
     * treats as a reason to try again.
     */
    private class PasteRunnable(
        private val activity: Activity,
        private val callback: ClipResultCallback
    ) :
        Runnable {
        override fun run() {
            try {
                val manager =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (!manager.hasPrimaryClip()) {
                    callback.onResult("")
                    return
                }
                val clipData = manager.primaryClip
                if (clipData == null || clipData.itemCount < 1) {
                    callback.onResult("")
                    return
                }
                val item = clipData.getItemAt(0)
                if (item == null) {
                    callback.onResult("")
                    return
                }
                val text = item.text
                if (TextUtils.isEmpty(text)) {
                    callback.onResult("")
                    return
                }
                callback.onResult(text.toString())
            } catch (e: Exception) {
                Logger.instance.log(e)
                // The fallback call has its own guard, so an exception thrown by the callback
                // itself is only logged.
                try {
                    callback.onResult("")
                } catch (e2: Exception) {
                    Logger.instance.log(e2)
                }
            }
        }

    }

    private fun postPasteCheck(activity: Activity, callback: ClipResultCallback, delayMs: Long) {
        activity.window.decorView.postDelayed(PasteRunnable(activity, callback), delayMs)
    }

    // Retries an empty read up to three times, each time with a longer delay
    private class PasteRetryCallback(
        private val callback: ClipResultCallback,
        private val attempt: Int,
        private val activity: Activity
    ) :
        ClipResultCallback {
        override fun onResult(value: String?) {

            // A null value reaches no callback at all; PasteRunnable only ever passes non-null
            // strings.
            if (value != null) {
                if (value.length > 0) {
                    callback.onResult(value)
                } else {
                    if (attempt < 3) {
                        // The wrapped callback is passed on, not this, so retries don't nest.
                        // Attempts 0 to 3 make four reads before "" is given.
                        schedulePaste(activity, this.callback, attempt + 1)
                    } else {
                        callback.onResult("")
                    }
                }
            }
        }
    }


    private fun schedulePaste(activity: Activity, callback: ClipResultCallback, attempt: Int) {
        // The delay grows with the attempt: 0, 20, 40, then 60 ms, which is 120 ms of scheduled
        // delay before "" is given.
        postPasteCheck(activity, PasteRetryCallback(callback,  attempt, activity), 20L * attempt)
    }

    private fun readClipboardText(activity: Activity): String {
        try {
            val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (!manager.hasPrimaryClip()) {
                return ""
            }
            var result = ""
            val clipData = manager.primaryClip
            if (clipData != null && clipData.itemCount >= 1) {
                val item = clipData.getItemAt(0)
                if (item != null) {
                    val text = item.text
                    if (!TextUtils.isEmpty(text)) {
                        result = text.toString()
                    }
                }
            }
            return result

        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }


    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        try {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text is stored as a plain-text clip under the fixed label "Label".
            val clip = ClipData.newPlainText("Label", text)
            clipboard.setPrimaryClip(clip)
        } catch (e: Throwable) {
            Logger.instance.log(e)
        }
    }
}
