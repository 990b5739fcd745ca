/*
 * Reads and writes the interval in preferences on every access, under one key. A key that was
 * never written reads as 0.
 */
package app.tracking

import app.common2.PrefsManager

/** Settings of the usage tracker, kept in the app's preferences. */
class Tracker {
    object Settings {
        /** Upload interval of the tracker; -1 turns tracking off (consent not given). */
        var interval: Int
            get() = PrefsManager.getInstance().getInt("pk_tracker_interval", 0)
            set(value) = PrefsManager.getInstance().putValue("pk_tracker_interval", value)
    }
}
