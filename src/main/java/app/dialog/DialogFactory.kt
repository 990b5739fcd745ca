/*
 * Creates dialogs from a layout without showing them; the caller calls show. createDialog gives a
 * bottom sheet set up like showBottomSheet, with its background cleared, expanded and top-centred.
 * createSizedDialog gives a plain dialog sized to a share of the screen width. Setup errors are
 * logged, and the dialog is returned anyway.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.log.Logger
import app.resources.StyleResources
import app.ui2.DisplayUtils

object DialogFactory {

    // MARK: - 创建自定义Property的Dialog

    @JvmStatic
    @JvmOverloads
    fun createDialog(context: Context, dialogContentLayoutResId: Int,
                     dialogThemeResId: Int? = StyleResources.bottomSheetTheme): Dialog {
        // Passing null for the theme uses the one-argument constructor; leaving the argument out
        // uses bottomSheetTheme.
        val dialog = if (dialogThemeResId == null) BottomSheetDialog(context)
        else BottomSheetDialog(context, dialogThemeResId)

        try {
            val contentView = LayoutInflater.from(context).inflate(dialogContentLayoutResId, null)
            dialog.setContentView(contentView)

            // 设置Peek高度和Behavior并顶部居中
            val parent = contentView.parent as View
            // The parent is the sheet container made by setContentView; the cast and the
            // CoordinatorLayout params below depend on it.
            parent.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(parent)
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            behavior.peekHeight = DisplayUtils.screenWidth(context)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            parent.layoutParams = params
        }catch (e: Exception) {
            Logger.instance.log(e)
        }

        // If setup threw, this dialog may lack its content or sheet settings.
        return dialog
    }

    // MARK: - 创建宽度固定的Dialog

    @JvmStatic
    @JvmOverloads
    fun createSizedDialog(context: Context, layoutResId: Int, themeResId: Int = 0): AppCompatDialog {
        val dialog = AppCompatDialog(context, themeResId)

        try {
            dialog.setContentView(LayoutInflater.from(context).inflate(layoutResId, null))
            val maxWidth = 400
            // Width is 83.3% of the screen width in dp, truncated and capped at 400 dp, then
            // converted to px. Example: 360 dp gives 299 dp, and 600 dp gives 499, capped to 400.
            var width = (DisplayUtils.screenWidthDp(context) * 0.833).toInt()
            if (width > maxWidth) {
                width = maxWidth
            }
            width = DisplayUtils.intDpToPx(context, width)
            // Height wraps the content, and the transparent window background leaves only the
            // layout visible.
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }catch (e: Exception) {
            Logger.instance.log(e)
        }

        return dialog
    }

}
