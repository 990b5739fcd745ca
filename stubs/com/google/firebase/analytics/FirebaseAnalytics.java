// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here):
// events go to logcat; the instance id is a random id kept for the process.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final String instanceId = UUID.randomUUID().toString();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public String getFirebaseInstanceId() {
        return instanceId;
    }
}
