/*
 * Creates Handlers for a given Looper, asynchronous ones where requested and the platform level
 * allows. It also wraps an asynchronous main-looper Handler as a coroutine dispatcher.
 */
package app.common

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {

    @Volatile
    private var choreographer: Choreographer? = null
    
    /**
     * Any exception thrown while creating the Handler is swallowed by runCatching, which leaves
     * the dispatcher null, so callers must handle null.
     */
    val mainHandler: HandlerDispatcher? = kotlin.runCatching { createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()
    
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async && Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 28) {
                val method: Method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, looper) as Handler
            } else {
                try {
                    // Only NoSuchMethodException falls back to a plain Handler; other reflection
                    // failures, such as access errors, propagate to the caller.
                    val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
