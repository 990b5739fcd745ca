/*
 * Wraps preference reads and writes for the rate prompt, storing the answer as an enum name and
 * reading it back with Never as the default. isRateNeeded combines both preference keys, while the
 * two plain flags live only in memory.
 */
package state

import app.common2.PrefsManager
import app.state.PurchaseManager

/** The rate-us state kept in the app's preferences, and whether a full-screen ad is showing. */
object AdStatus {
    private const val KEY_RATE_STATE = "pk_rate_state"
    private const val KEY_FROM_SCAN = "pk_rate_from_scan"

    enum class RateResult { FiveStar, Bad }

    enum class RateState { Never, FiveStar, Bad }

    private val prefs: PrefsManager
        get() = PrefsManager.getInstance()

    @JvmField
    var rateDialogBlocked = false

    var adShowing = false

    fun isAdFree(): Boolean = PurchaseManager.isPurchased()

    fun recordRateResult(result: RateResult) = prefs.putValue(KEY_RATE_STATE, result.name)

    val rateState: RateState
        get() = RateState.valueOf(prefs.getString(KEY_RATE_STATE, RateState.Never.name))

    fun setFromScan(fromScan: Boolean) = prefs.putValue(KEY_FROM_SCAN, fromScan)

    /** A rate invite shown from a scan that the user has not answered yet. */
    fun isRateNeeded(): Boolean = prefs.getBoolean(KEY_FROM_SCAN, false) && rateState == RateState.Never
}
