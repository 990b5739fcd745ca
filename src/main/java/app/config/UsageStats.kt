/*
 * Every counter and flag property here is backed straight by PrefsManager: each get reads its own
 * pk_usage key with a default of 0 or false, and each set writes it back. Nothing is cached, so a
 * statement such as count++ is one read followed by one write. The counters use separate keys, so
 * launches, result pages, create pages and ad-eligible sessions never share a value. The tracking
 * objects hold no state and only forward their argument to EventTracker.
 */
package app.config

import app.common2.EventTracker
import app.common2.PrefsManager

/**
 * Usage counters and first-use analytics. The counters live in the app's preferences; the
 * feedback-dialog flag of Session lasts for the process only.
 */
class UsageStats {

    /** Main-screen launches; MainQRsimpleActivity sets it to -1 once the first launch is done. */
    object Launch {
        /**
         * Reads 0 until the first write; any stored value, including -1, comes back as written.
         */
        var launchCount: Int
            get() = PrefsManager.getInstance().getInt("pk_usage_launch_count", 0)
            set(value) = PrefsManager.getInstance().putValue("pk_usage_launch_count", value)
    }

    object Session {
        /** Whether the feedback dialog has been shown in this process. */
        var isDialogShown = false

        /** Scan result pages opened. */
        var launchCount: Int
            get() = PrefsManager.getInstance().getInt("pk_usage_result_count", 0)
            set(value) = PrefsManager.getInstance().putValue("pk_usage_result_count", value)

        /** Launches that were eligible for ads. */
        var sessionCount: Int
            get() = PrefsManager.getInstance().getInt("pk_usage_session_count", 0)
            set(value) = PrefsManager.getInstance().putValue("pk_usage_session_count", value)
    }

    /** Create result pages opened. */
    object LaunchCounter {
        var count: Int
            get() = PrefsManager.getInstance().getInt("pk_usage_create_count", 0)
            set(value) = PrefsManager.getInstance().putValue("pk_usage_create_count", value)
    }

    /**
     * trackCountry logs the country as the countryCode parameter of a first_create event through
     * getClient(), while trackWebsiteCountry goes through INSTANCE; neither skips an empty
     * country.
     */
    object CountryStats {
        fun trackCountry(country: String) {
            EventTracker.getClient().logParam("first_create", "countryCode", country)
        }

        fun trackWebsiteCountry(country: String) {
            EventTracker.INSTANCE.trackFirstCreate(country)
        }
    }

    /** First-scan analytics, sent once for the first scan result. */
    object UsageTracker {
        fun setRegion(region: String) {
            // An empty region sends nothing; the other methods here forward empty strings as they
            // are.
            if (region.isNotEmpty()) {
                EventTracker.INSTANCE.trackBuyUser(region)
            }
        }

        fun setSdkVersion(sdkVersion: Int) {
            EventTracker.INSTANCE.trackAndroidVersion(sdkVersion)
        }

        fun setCountry(country: String) {
            EventTracker.INSTANCE.trackFirstScanOpen(country)
        }

        fun trackFirstScan(name: String) {
            EventTracker.INSTANCE.trackFirstLevelEntry(name)
        }

        fun trackFirstScanCategory(name: String) {
            EventTracker.INSTANCE.trackFirstLevelView(name)
        }
    }

    object Flags {
        /** Set once the scan page has shown its loading tip. */
        var isRecorded: Boolean
            get() = PrefsManager.getInstance().getBoolean("pk_usage_recorded", false)
            set(value) = PrefsManager.getInstance().putValue("pk_usage_recorded", value)
    }
}
