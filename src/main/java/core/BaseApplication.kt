/*
 * Static holder for the running Application; the two derived getters read it on each call rather
 * than caching.
 */
package core

import android.app.Application
import android.content.Context

/**
 * Base of the app's Application. App fills the companion in onCreate, so code without a context
 * reaches the application, its context and the debug flag through it.
 */
open class BaseApplication : Application() {

    companion object {
        var application: Application? = null
        var debug: Boolean = false

        /**
         * Throws if read before application is set, because of the !! on a null field.
         */
        val appContext: Context
            get() = application!!.applicationContext

        /**
         * e.g. package a.b gives a.b_preferences.
         */
        val preferencesName: String
            get() = application!!.packageName + "_preferences"
    }
}
