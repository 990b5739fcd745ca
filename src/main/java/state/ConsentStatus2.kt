/*
 * Groups preference-backed flags for onboarding and a batch view type, which default to false or 0
 * when unset, and asks ServerConfig for the ad-consent state through the application context.
 * isConsentRequired needs both an EEA status of 1 and no recorded answer. isConsentGiven treats
 * any status other than UNKNOWN as answered, whether personalised or not.
 */
package state

import app.common2.PrefsManager
import app.state.PurchaseManager
import com.google.ads.consent.ConsentStatus
import config.ServerConfig
import core.BaseApplication

/**
 * Onboarding flags kept in the app's preferences, and the ad consent that ServerConfig stores for
 * the ad layer.
 */
object ConsentStatus2 {
    private const val KEY_ACCEPTED = "pk_language_accepted"
    private const val KEY_DIALOG_SHOWN = "pk_consent_dialog_shown"
    private const val KEY_VIEW_TYPE = "pk_batch_view_type"
    private const val KEY_FEEDBACK_SENT = "pk_feedback_sent"

    private val prefs: PrefsManager
        get() = PrefsManager.getInstance()

    /** Set once the user has picked a language and pressed start. */
    fun isLanguageSelected(): Boolean = prefs.getBoolean(KEY_ACCEPTED, false)

    fun setAccepted(accepted: Boolean) = prefs.putValue(KEY_ACCEPTED, accepted)

    fun isDialogShown(): Boolean = prefs.getBoolean(KEY_DIALOG_SHOWN, false)

    fun setDialogShown(shown: Boolean) = prefs.putValue(KEY_DIALOG_SHOWN, shown)

    /** The user is in the EEA (eea status 1) and has not answered the consent form yet. */
    fun isConsentRequired(): Boolean {
        val context = BaseApplication.appContext
        // ServerConfig is consulted on every call, and nothing is cached here.
        return ServerConfig.getEeaStatus(context) == 1 && !isConsentGiven()
    }

    fun isConsentGiven(): Boolean =
        ServerConfig.getConsentStatus(BaseApplication.appContext) != ConsentStatus.UNKNOWN

    /**
     * Each read and write goes straight to preferences, and 0 is returned when the key was never
     * set.
     */
    var viewType: Int
        get() = prefs.getInt(KEY_VIEW_TYPE, 0)
        set(value) = prefs.putValue(KEY_VIEW_TYPE, value)

    fun setFeedbackSent(sent: Boolean) = prefs.putValue(KEY_FEEDBACK_SENT, sent)

    fun isPurchased(): Boolean = PurchaseManager.isPurchased()
}
