/*
 * Builds a Bundle of parameters and logs it as a Firebase Analytics event through the
 * application-wide Context. logEvent sends item_id, item_name and value and hands back the bundle,
 * while logParam sends a single key of the caller's choice. The static helper fills in defaults
 * selected by a bit mask and then calls logEvent.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.BaseApplication;

/** Sends the app's analytics events to Firebase Analytics. */
public final class EventLogger {

    /** Logs eventName with the item as its id and name and the value, and returns the sent bundle. */
    public final Bundle logEvent(String eventName, String item, String itemName, long value) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item);
        bundle.putString("item_name", itemName);
        bundle.putLong("value", value);
        FirebaseAnalytics.getInstance(BaseApplication.Companion.getApplication()).logEvent(eventName, bundle);
        return bundle;
    }

    /** Bit 4 of the mask gives the item name the item itself, bit 8 a value of 1. */
    public static Bundle logEvent$default(EventLogger logger, String eventName, String item, String itemName, long value, int mask, Object marker) {
        // With mask 12, calling logEvent$default(l, "scan", "qr", null, 0, 12, null) sends
        // item_name "qr" and value 1. Arguments whose bits are not set are passed through
        // unchanged.
        if ((mask & 4) != 0) {
            itemName = item;
        }
        if ((mask & 8) != 0) {
            value = 1L;
        }
        return logger.logEvent(eventName, item, itemName, value);
    }

    /** Logs eventName with the single parameter key=value. */
    public final void logParam(String eventName, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        FirebaseAnalytics.getInstance(BaseApplication.Companion.getApplication()).logEvent(eventName, bundle);
    }
}
