/*
 * Converts between dp and pixels using the display density, and reads the screen size and status
 * bar height from the context's resources.
 */
package app.ui2

import android.content.Context

object DisplayUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before toInt rounds positive results to the nearest pixel: at density 2.75,
        // 10 dp gives 27.5 + 0.5, which becomes 28 px.
        return (dp * context.resources.displayMetrics.density + 0.5).toInt()
    }

    @JvmStatic
    fun intDpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5).toInt()
    }

    @JvmStatic
    fun pxToDp(context: Context, px: Float): Int {
        // This uses the same rounding in reverse: 100 px at density 2.75 is 36.36 + 0.5, truncated
        // to 36 dp.
        return (px / context.resources.displayMetrics.density + 0.5).toInt()
    }

    @JvmStatic
    fun screenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    @JvmStatic
    fun screenWidthDp(context: Context): Int {
        return pxToDp(context, screenWidth(context).toFloat())
    }

    /**
     * The value is set on the first statusBarHeight call and kept for the object's lifetime, so
     * later calls ignore their context.
     */
    private var cachedStatusBarHeight: Int? = null
    @JvmStatic
    fun statusBarHeight(context: Context): Int {
        if (null != cachedStatusBarHeight) {
            return cachedStatusBarHeight!!
        }
        // 20 dp is the fallback when the system dimen id is 0 or the lookup throws.
        cachedStatusBarHeight = intDpToPx(context, 20)
        try {
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId != 0) {
                cachedStatusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return cachedStatusBarHeight!!
    }

    @JvmStatic
    fun screenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
