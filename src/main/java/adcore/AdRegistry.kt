/*
 * Gathers the ad layer's logs and paid events in one object. Messages go to LogUtil, errors go to
 * Logger, and logEvent logs each paid event and then runs every registered listener in the order
 * they were registered.
 */
package adcore

import android.content.Context
import android.os.Bundle
import app.log.LogUtil
import app.log.Logger

/**
 * Log and event sink of the ad layer: ad logs go out under the "ad_log" tag, errors to the
 * Logger, and each paid event is also handed to the listeners that screens registered.
 */
object AdRegistry {
    private val listeners = mutableListOf<() -> Unit>()

    fun register(context: Context, listener: () -> Unit) {
        listeners.add(listener)
    }

    fun log(context: Context?, message: String) {
        LogUtil.logLong(message, "ad_log")
    }

    fun logError(context: Context?, error: Throwable) {
        Logger.instance.log(error)
    }

    fun logEvent(context: Context, event: Bundle) {
        log(context, "paid event $event")
        listeners.forEach { it() }
    }
}
