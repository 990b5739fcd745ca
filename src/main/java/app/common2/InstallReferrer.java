/*
 * Reads the Play install referrer once per install and reports it as an analytics event.
 * fetchReferrer checks a stored preference flag and opens an InstallReferrerClient connection. On
 * an OK setup response it passes the ReferrerDetails fields through logReferrer to
 * sendReferrerEvent. That method bundles the fields, adds utm_source and utm_medium parsed from
 * the referrer string, logs the event and then sets the same flag, so later calls to fetchReferrer
 * return before connecting. A failure before the flag is written leaves it false, so the next call
 * tries again.
 */
package app.common2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.log.LogFile;
import app.log.Logger;

public class InstallReferrer {

    /**
     * Package-private entry point that forwards the referrer details unchanged. The timestamps are
     * in seconds as given by ReferrerDetails, with one client-side and one server-side pair.
     */
    static void logReferrer(Context appContext, String referrer, long referrerClickTimestampSeconds,
                                    long installBeginTimestampSeconds, boolean isGooglePlayInstantParam,
                                    long referrerClickTimestampServerSeconds, long installBeginTimestampServerSeconds,
                                    String installVersion) {


        sendReferrerEvent(appContext, referrer, referrerClickTimestampSeconds, installBeginTimestampSeconds, isGooglePlayInstantParam, referrerClickTimestampServerSeconds, installBeginTimestampServerSeconds, installVersion);

    }

    /**
     * Defaults to false, so a fresh install with no stored flag goes on to connect.
     */
    private static boolean hasLoggedReferrer() {
        return PrefsManager.getInstance().getBoolean("had_log_install_referrer", false);
    }

    // Extracts utm_source and utm_medium from the referrer; null when neither is present.
    private static String[] parseReferrer(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return null;
        }
        // Only a literal & separates pairs. A pair counts when it contains the key anywhere, and a
        // later matching pair with a value overwrites an earlier one. Example:
        // "utm_source=google-play&utm_medium=organic" yields {"google-play", "organic"}.
        String[] split = referrer.split("&");
        String utmSource = null;
        String utmMedium = null;
        for (String s : split) {
            if (s.contains("utm_source")) {
                String[] sourceSplit = s.split("=");
                // Only the part after the first separator is kept, so "utm_source=a=b" yields "a".
                if (sourceSplit.length > 1) {
                    utmSource = sourceSplit[1];
                }
                // Fallback for a percent-encoded equals sign: "utm_source%3Dabc" contains no "=",
                // so the first split leaves the value null, and splitting on "%3D" then yields
                // "abc".
                if (TextUtils.isEmpty(utmSource)) {
                    sourceSplit = s.split("%3D");
                    if (sourceSplit.length > 1) {
                        utmSource = sourceSplit[1];
                    }
                }
            }
            if (s.contains("utm_medium")) {
                String[] mediumSplit = s.split("=");
                if (mediumSplit.length > 1) {
                    utmMedium = mediumSplit[1];
                }
                if (TextUtils.isEmpty(utmMedium)) {
                    mediumSplit = s.split("%3D");
                    if (mediumSplit.length > 1) {
                        utmMedium = mediumSplit[1];
                    }
                }
            }
        }
        // A result is returned if either value is found, and the other element may then be null.
        if (TextUtils.isEmpty(utmMedium) && TextUtils.isEmpty(utmSource)) {
            return null;
        }
        return new String[]{utmSource, utmMedium};
    }

    private static void sendReferrerEvent(Context appContext, String referrer, long referrerClickTimestampSeconds,
                                    long installBeginTimestampSeconds, boolean isGooglePlayInstantParam,
                                    long referrerClickTimestampServerSeconds, long installBeginTimestampServerSeconds,
                                    String installVersion) {

        try {
            Bundle params = new Bundle();
            params.putString("install_referrer", referrer);
            params.putLong("referrer_click_timestamp_seconds", referrerClickTimestampSeconds);
            params.putLong("install_begin_timestamp_seconds", installBeginTimestampSeconds);
            params.putBoolean("google_play_instant", isGooglePlayInstantParam);
            params.putLong("referrer_click_timestamp_server_seconds", referrerClickTimestampServerSeconds);
            params.putLong("install_begin_timestamp_server_seconds", installBeginTimestampServerSeconds);
            params.putString("install_version", installVersion);

            // Both default to empty, so the bundle carries utm_source and utm_medium even when
            // parsing returns null or throws.
            String medium = "";
            String source = "";
            try {
                String[] strings = parseReferrer(referrer);
                if (strings == null) {
                    medium = "";
                } else {
                    source = strings[0];
                    medium = strings[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            params.putString("utm_source", source);
            params.putString("utm_medium", medium);

            // The flag is set only after logEvent returns. Any throw up to here skips it, and the
            // outer catch swallows every Throwable, so no caller sees the failure.
            FirebaseAnalytics.getInstance(appContext).logEvent("install_referrer", params);
            markReferrerLogged();

            // The local logcat and file copies come after the flag, so a failure here does not
            // cause the event to be sent again.
            Log.d("install_referrer", params.toString());
            LogFile.logToFile(appContext, params.toString());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void markReferrerLogged() {
        PrefsManager.getInstance().putValue("had_log_install_referrer", true);
    }

    public static void fetchReferrer(Context context) {

        // Once the flag is set, this returns before any connection is made.
        if (hasLoggedReferrer()) {
            Log.d("install_referrer ", "return");
            return;
        }
        Log.d("install_referrer ", "setup");
        final Context appContext = context;
        final com.android.installreferrer.api.InstallReferrerClient client = com.android.installreferrer.api.InstallReferrerClient.newBuilder(appContext).build();
        client.startConnection(new com.android.installreferrer.api.InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only response code OK reads and logs the referrer; any other code is reported
                // instead.
                if (responseCode == com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        // If getInstallReferrer throws, the exception goes to crash reporting and
                        // the flag stays unset, so a later call retries.
                        com.android.installreferrer.api.ReferrerDetails details = client.getInstallReferrer();
                        Log.d("install_referrer ", "onInstallReferrerSetupFinished=" + client.getInstallReferrer());
                        logReferrer(appContext, details.getInstallReferrer(), details.getReferrerClickTimestampSeconds(), details.getInstallBeginTimestampSeconds(), details.getGooglePlayInstantParam(), details.getReferrerClickTimestampServerSeconds(), details.getInstallBeginTimestampServerSeconds(), details.getInstallVersion());
                    } catch (Exception e) {
                        Logger.reportToCrashlytics(e);
                    }
                } else {
                    Logger.reportToCrashlytics(new Exception("InstallReferrerUtil responseCode=" + responseCode));
                }
                // The connection is ended after either branch, so one setup callback reads the
                // referrer at most once.
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A disconnect only reports an exception; it neither reconnects nor ends the
                // connection.
                Logger.reportToCrashlytics(new Exception("InstallReferrerUtil onInstallReferrerServiceDisconnected"));
            }
        });

    }


}
