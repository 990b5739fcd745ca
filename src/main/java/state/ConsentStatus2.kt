package state

import app.common2.PrefsManager
import app.state.PurchaseManager

/** Consent and onboarding flags kept in the app's preferences. */
object ConsentStatus2 {
    private const val KEY_ACCEPTED = "pk_language_accepted"
    private const val KEY_DIALOG_SHOWN = "pk_consent_dialog_shown"
    private const val KEY_CONSENT_REQUIRED = "pk_consent_required"
    private const val KEY_CONSENT_GIVEN = "pk_consent_given"
    private const val KEY_VIEW_TYPE = "pk_batch_view_type"
    private const val KEY_FEEDBACK_SENT = "pk_feedback_sent"

    private val prefs: PrefsManager
        get() = PrefsManager.getInstance()

    /** Set once the user has picked a language and pressed start. */
    @JvmStatic
    fun isLanguageSelected(): Boolean = prefs.getBoolean(KEY_ACCEPTED, false)

    fun setAccepted(accepted: Boolean) = prefs.putValue(KEY_ACCEPTED, accepted)

    fun isDialogShown(): Boolean = prefs.getBoolean(KEY_DIALOG_SHOWN, false)

    fun setDialogShown(shown: Boolean) = prefs.putValue(KEY_DIALOG_SHOWN, shown)

    fun isConsentRequired(): Boolean = prefs.getBoolean(KEY_CONSENT_REQUIRED, false)

    @JvmStatic
    fun isConsentGiven(): Boolean = prefs.getBoolean(KEY_CONSENT_GIVEN, false)

    var viewType: Int
        get() = prefs.getInt(KEY_VIEW_TYPE, 0)
        set(value) = prefs.putValue(KEY_VIEW_TYPE, value)

    fun setFeedbackSent(sent: Boolean) = prefs.putValue(KEY_FEEDBACK_SENT, sent)

    fun isPurchased(): Boolean = PurchaseManager.isPurchased()
}
