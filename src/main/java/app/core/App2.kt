package app.core

import android.content.Context
import core.BaseApplication

/** The application context that App stores in BaseApplication. */
class App2 private constructor() {
    val context: Context
        get() = BaseApplication.appContext

    companion object {
        @JvmField
        val instance = App2()
    }
}
