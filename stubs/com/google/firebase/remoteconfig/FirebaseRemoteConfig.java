// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here):
// there is no server, so every key answers the static default "" and the app keeps its in-app
// defaults; fetches complete at once through the served gms Tasks API.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings are ignored here, whereas the SDK applies them to fetch intervals and timeouts.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** Answers false: nothing new was activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return () -> "";
    }
}
