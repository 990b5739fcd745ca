/*
 * Keeps launch bookkeeping in the shared preferences singleton and computes the install's age.
 * Store's properties read and write PrefsManager on every access. Setting the version code also
 * pins the first value ever set as the install version, which installVersion reads back.
 */
package prefs

import app.common2.PrefsManager
import core.BaseApplication

/** Launch bookkeeping kept in the app's preferences, and the age of the install. */
object InstallTimeTracker {
    /**
     * Milliseconds in 24 hours; the 1000L makes the product a Long.
     */
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    @JvmField
    val store = Store()

    /** Whole days since the app was first installed on this device. */
    val daysSinceInstall: Long
        get() {
            val context = BaseApplication.appContext
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            // Integer division drops partial days, so 36 hours after install gives 1. A device
            // clock set before the install time gives a negative value.
            return (System.currentTimeMillis() - installed) / DAY_MILLIS
        }

    /** The version code of the first launch, 0 before any launch was recorded. */
    val installVersion: Long
        get() = PrefsManager.getInstance().getLong(Store.KEY_INSTALL_VERSION, 0L)

    class Store {
        private val prefs: PrefsManager
            get() = PrefsManager.getInstance()

        var launchCount: Int
            get() = prefs.getInt(KEY_LAUNCH_COUNT, 0)
            set(value) = prefs.putValue(KEY_LAUNCH_COUNT, value)

        /** The current version code; the first one stored is kept as the install version. */
        var versionCode: Long
            get() = prefs.getLong(KEY_VERSION_CODE, 0L)
            set(value) {
                // Checks presence, not value: after setting 5 and then 7, the install version
                // stays 5 while the current version becomes 7.
                if (!prefs.preferences.contains(KEY_INSTALL_VERSION)) {
                    prefs.putValue(KEY_INSTALL_VERSION, value)
                }
                prefs.putValue(KEY_VERSION_CODE, value)
            }

        var lastLaunchTime: Long
            get() = prefs.getLong(KEY_LAST_LAUNCH_TIME, 0L)
            set(value) = prefs.putValue(KEY_LAST_LAUNCH_TIME, value)

        companion object {
            const val KEY_LAUNCH_COUNT = "pk_launch_count"
            const val KEY_VERSION_CODE = "pk_version_code"
            const val KEY_INSTALL_VERSION = "pk_install_version"
            const val KEY_LAST_LAUNCH_TIME = "pk_last_launch_time"
        }
    }
}
