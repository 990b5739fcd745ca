/*
 * context reads BaseApplication.appContext on every access, so nothing is cached; instance is a
 * static field for Java.
 */
package app.core

import android.content.Context
import core.BaseApplication

/** The application context that App stores in BaseApplication. */
class AppContext private constructor() {
    val context: Context
        get() = BaseApplication.appContext

    companion object {
        @JvmField
        val instance = AppContext()
    }
}
