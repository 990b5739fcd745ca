package app.state

import android.app.Activity
import android.content.Context

/**
 * Stand-in for the app's billing (Google Play Billing can't be had here): nothing can be bought,
 * so the app is always unpaid. Only a test's own call to setPurchased changes that.
 */
object PurchaseManager {
    private var purchased = false

    fun isPurchased(): Boolean = purchased

    fun setPurchased(paid: Boolean) {
        purchased = paid
    }

    /** No store to open: the purchase screen is not shown and nothing is bought. */
    fun openPurchase(activity: Activity?) {
    }

    fun showPurchase(activity: Activity?) {
    }

    fun cancelPurchase(context: Context?) {
        purchased = false
    }
}
