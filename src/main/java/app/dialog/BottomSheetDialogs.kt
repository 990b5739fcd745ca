/*
 * Builds and shows a bottom sheet from a fixed layout, and returns it. An optional listener gets
 * the inflated view before layout and click wiring, then hears about button clicks and back-key
 * closes. Both the secondary button and the back key route to onSecondaryClick. Errors are logged,
 * not thrown.
 */
package app.dialog

import android.app.Activity
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.log.Logger
import app.resources.IdResources
import app.resources.LayoutResources
import app.resources.StyleResources
import app.ui2.DisplayUtils

object BottomSheetDialogs {

    /**
     * onContentReady runs after the layout becomes the dialog content but before show, so views
     * can be bound there. The click callbacks run after dismiss.
     */
    interface SheetListener {

        fun onContentReady(view: View)

        fun onPrimaryClick()

        fun onSecondaryClick()

    }

    // MARK: - 显示底部自定义菜单

    @JvmStatic
    fun showBottomSheet(activity: Activity, listener: SheetListener?): BottomSheetDialog? {
        // Declared outside the try so the caller still gets the dialog when a later step throws.
        // Such a dialog may not have been shown. The result is null only if the constructor fails.
        var dialog: BottomSheetDialog? = null

        try {
            dialog = BottomSheetDialog(activity, StyleResources.bottomSheetTheme)
            val contentView = LayoutInflater.from(activity).inflate(LayoutResources.bottomSheetContent, null)
            dialog.setContentView(contentView)

            // 绑定View
            listener?.onContentReady(contentView)

            // 设置背景为透明、Peek高度并展开
            val parent = contentView.parent as View
            // The parent is the sheet container that setContentView wrapped the view in. Clearing
            // its background leaves only the layout's own drawing.
            parent.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(parent)
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // Peek height is the screen width, and the state is forced to expanded so the sheet
            // opens fully.
            behavior.peekHeight = DisplayUtils.screenWidth(activity)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // 顶部水平居中
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            parent.layoutParams = params

            // 点击事件
            contentView.findViewById<View?>(IdResources.primaryButton)?.setOnClickListener{
                // A missing button id makes findViewById return null, so that button gets no
                // listener.
                dialog.dismiss()
                listener?.onPrimaryClick()
            }
            contentView.findViewById<View?>(IdResources.secondaryButton)?.setOnClickListener {
                dialog.dismiss()
                listener?.onSecondaryClick()
            }

            // 返回键事件：抬起时若上次按下不超过500毫秒则关闭
            var lastBackPressTime = 0L
            // backState is -1 with nothing pending, 0 after a back key down, and 1 after an up
            // that came with no down before it.
            var backState = -1
            dialog.setOnKeyListener { dialogInterface, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                        lastBackPressTime = System.currentTimeMillis()
                        backState = 0
                    }else if (event != null && event.action == KeyEvent.ACTION_UP) {
                        when (backState) {
                            -1 -> backState = 1
                            else -> {
                                // Example: a down at 1000 ms and an up at 1300 ms give 300 ≤ 500,
                                // so the sheet closes. An up at 1700 ms gives 700, so nothing
                                // closes and the state resets. In state 1, the next up closes the
                                // sheet.
                                if (backState == 1 || System.currentTimeMillis() - lastBackPressTime <= 500) {
                                    dialogInterface?.dismiss()
                                    listener?.onSecondaryClick()
                                }else {
                                    lastBackPressTime = -1
                                }
                                backState = -1
                            }
                        }
                    }
                    // Every back key event is consumed, so only the logic above closes the sheet
                    // by back.
                    true
                }else {
                    false
                }
            }

            dialog.show()

        }catch (e: Exception) {
            Logger.instance.log(e)
        }

        return dialog
    }

}
