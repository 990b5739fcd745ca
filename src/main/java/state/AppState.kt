/*
 * Reads two counters from preferences with 0 as the default, and keeps the paused and closed flags
 * in memory only, so they reset when the process restarts.
 */
package state

import app.common2.PrefsManager

/** Counters of the main screen kept in the app's preferences, and its paused / closed state. */
object AppState {
    private const val KEY_AD_COUNT = "pk_ad_count"
    private const val KEY_SCAN_COUNT = "pk_scan_count"

    private val prefs: PrefsManager
        get() = PrefsManager.getInstance()

    private var paused = false
    private var closed = false

    val adCount: Int
        get() = prefs.getInt(KEY_AD_COUNT, 0)

    /**
     * Stored as a long, unlike adCount, so it is read with getLong.
     */
    val scanCount: Long
        get() = prefs.getLong(KEY_SCAN_COUNT, 0L)

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun setClosed(closed: Boolean) {
        this.closed = closed
    }
}
