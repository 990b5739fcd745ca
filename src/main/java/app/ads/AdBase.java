/*
 * Shared state and revenue reporting for the ad controllers: subclasses supply a name and an ad
 * unit id, and they keep a loading flag that guards against overlapping requests. They hold one
 * result listener, which callbacks look up at event time. Each paid event goes to trackPaidEvent,
 * which reports it to Firebase Analytics and AdRegistry.
 */
package app.ads;

import adcore.AdRegistry;
import adcore.AdResultCallback;
import config.ServerConfig;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AdBase {

    // -1: not read from config yet, 0: paid events are reported
    private int paidEventState = -1;
    private boolean loading;
    private AdResultCallback listener;

    protected abstract String getAdName();

    protected abstract String getAdUnitId(Context context);

    public void setListener(AdResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Reads the closePaidEvent config once per instance and caches it, and any value other than 0
     * turns reporting off. The micro amount is divided by one million, so 2,500 micros is reported
     * as 0.0025. Any Throwable is printed, so reporting never breaks the ad callback that called
     * it.
     */
    protected final void trackPaidEvent(Context context, AdValue adValue, String adUnitId, String adapterClassName, String formatTxt) {
        try {
            if (paidEventState == -1) {
                paidEventState = ServerConfig.getInt(context, "closePaidEvent", 0);
            }

            if (paidEventState == 0) {
                double microsPerUnit = Math.pow(10.0, 6.0);
                double valueMicros = adValue.getValueMicros();
                Bundle bundle = new Bundle();
                bundle.putDouble("value", valueMicros / microsPerUnit);
                bundle.putString("currency", "USD");
                bundle.putString("adUnitId", adUnitId);
                bundle.putString("format", formatTxt);
                bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
                bundle.putString("adNetwork", adapterClassName);
                FirebaseAnalytics.getInstance(context).logEvent("Ad_Impression_Revenue", bundle);
                AdRegistry.INSTANCE.logEvent(context, bundle);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    protected final AdResultCallback getListener() {
        return this.listener;
    }

    protected final boolean isLoading() {
        return this.loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
