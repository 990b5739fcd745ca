/*
 * Builds a Material bottom-sheet dialog from a layout resource that opens fully expanded and
 * anchored to the top of the screen. The content is set first, which places it inside the sheet
 * container. That container is then given a transparent background, an expanded behavior and top
 * gravity.
 */
package app.bottomsheet

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ob.StyleIds

object BottomSheetDialogs {

    /**
     * 生成一个 BottomSheetDialog
     * 高度默认填充屏幕
     * @param context 上下文
     * @param layoutId 对应的布局 ID
     */
    fun createBottomSheet(
        context: Context,
        layoutId: Int
    ): BottomSheetDialog {
        val dialog = BottomSheetDialog(context, StyleIds.bottomSheetDialogTheme)

        // Inflated without a root, so the layout's own root layout params are not applied and the
        // dialog's container decides the sizing.
        val contentView = LayoutInflater.from(context).inflate(layoutId, null)
        dialog.setContentView(contentView)

        // This parent exists only after setContentView has wrapped the content, so these steps
        // must come after that call.
        val parent = contentView.parent as View
        parent.setBackgroundResource(android.R.color.transparent) // 弹窗透明背景

        // 此时 parent 的 params 为 CoordinatorLayout.LayoutParams
        val behavior = BottomSheetBehavior.from(parent)

        // 测量内容视图
        contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        // 设置升起高度为完全铺满屏幕
        behavior.peekHeight = context.resources.displayMetrics.heightPixels

        // 直接显示完全展开的效果
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // 顶部水平居中
        val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        parent.layoutParams = layoutParams

        return dialog
    }
}
