/*
 * Wraps the Firebase Remote Config client in a singleton whose creation starts one
 * fetch-and-activate and reports success or failure through an optional callback. A static
 * timestamp and a fetching flag stop overlapping or recent fetches. getString reads the client's
 * value for a key and falls back to a default on any error.
 */
package config;

import android.text.TextUtils;
import android.util.Log;

import email.EmailHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfig {
    private static RemoteConfig instance;
    private FirebaseRemoteConfig remoteConfig;

    public interface Callback {
        void onResult(boolean result);
    }

    private boolean fetching = false;

    private RemoteConfig(final Callback callback) {
        fetch(callback);
    }

    /**
     * The callback is used only when this call creates the instance; later calls return the
     * existing one and never invoke it.
     */
    public static synchronized RemoteConfig getInstance(final Callback callback){
        if(instance == null) {
            instance = new RemoteConfig(callback);
        }
        return instance;
    }

    private static long lastFetchTime = -1;
    /**
     * This is 12 hours in milliseconds; lastFetchTime starts at -1, so the first check always
     * finds the cache expired.
     */
    private static long cacheExpiryMillis = 43200000;

    private synchronized void fetch(final Callback callback) {
        try {
            this.remoteConfig = FirebaseRemoteConfig.getInstance();
            // skip fetching while the last fetch is still fresh
            boolean expired = (System.currentTimeMillis() - RemoteConfig.lastFetchTime) > RemoteConfig.cacheExpiryMillis;
            if(!expired) {
                if(callback != null) callback.onResult(false);
                return;
            }
            // Cleared before the in-progress check, so the cache stays expired until a success
            // records a new time.
            RemoteConfig.lastFetchTime = -1;

            // A second call during a running fetch reports false instead of starting another one.
            if(fetching) {
                if(callback != null) callback.onResult(false);
                return;
            }

            // Set before the async request starts; each completion path and the catch clear it
            // again.
            fetching = true;
            OnSuccessListener<Boolean> onSuccessListener = new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean activated) {
                    Log.e("ad_log", activated + "  x ");
                    RemoteConfig.lastFetchTime = System.currentTimeMillis();
                    if(callback != null) callback.onResult(true);
                    fetching = false;
                }
            };
            OnFailureListener onFailureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(callback != null) callback.onResult(false);
                    fetching = false;
                }
            };

            FirebaseRemoteConfigSettings.Builder builder = null;
            // When EmailHelper.debug is set, a fetch is allowed every 5 seconds, otherwise every
            // 3600; both time out after 60 seconds.
            if(EmailHelper.debug) {
                builder = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(5)
                        .setFetchTimeoutInSeconds(60);
            } else {
                builder = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .setFetchTimeoutInSeconds(60);
            }
            FirebaseRemoteConfigSettings remoteConfigSettings = builder.build();
            this.remoteConfig.setConfigSettings(remoteConfigSettings);
            // The listeners run later, on completion, so this method returns before the callback
            // fires.
            this.remoteConfig.fetchAndActivate()
                    .addOnSuccessListener(onSuccessListener)
                    .addOnFailureListener(onFailureListener);
        } catch (Throwable e) {
            e.printStackTrace();
            if(callback != null) callback.onResult(false);
            fetching = false;
        }
    }

    /**
     * Reads through the client without waiting for any fetch; an empty key, a null value or any
     * exception yields defaultValue.
     */
    public String getString(String key, String defaultValue) {
        try {
            if (this.remoteConfig == null) {
                this.remoteConfig = FirebaseRemoteConfig.getInstance();
            }
            if (TextUtils.isEmpty(key)) return defaultValue;
            FirebaseRemoteConfigValue remoteValues = this.remoteConfig.getValue(key);
            if (remoteValues == null) return defaultValue;
            return remoteValues.asString();
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
