/*
 * Shows the soft keyboard for a view 200 ms after posting, giving the view focus first; a null
 * view is ignored and failures are logged under "showKeyboard".
 */
package app.ui2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.log.Logger

object KeyboardUtils {
    @JvmStatic
    fun showKeyboard(view: View?) {
        if (view == null)
            return;
        view.postDelayed(Runnable {
        try {
            view.requestFocus()
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
        catch (e:Exception) {
            Logger.instance.log(e, "showKeyboard")
        }
        }, 200)
    }

}
