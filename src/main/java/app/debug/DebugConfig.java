/*
 * Stores debug switches and override values in preferences, grouped into singletons for ads,
 * remote config and scanning, plus a master switch handled by Companion. Each getter reads its
 * preference key with the cached static field as the default and writes the result back into that
 * field, so the field is only a fallback when the key is absent. Each setter updates the field and
 * then writes it to preferences. The ad and scan switches report true only when their own flag and
 * the master switch are both set; the remote config switch ignores the master switch.
 */
package app.debug;

import validation.ContextChecks;
import app.common2.PrefsManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugConfig {
    /**
     * Built with the marker constructor and a null argument; holds the load and save methods for
     * the master switch.
     */
    public static final Companion instance = new Companion(null);
    /**
     * In-memory copy of the master switch; setDebugOpen changes only this field, while
     * Companion.saveDebugOpen also persists it.
     */
    private static boolean debugOpen;
    /**
     * Evaluated once at class initialization, so later changes in what ContextChecks reports are
     * not seen here.
     */
    private static boolean debuggable = ContextChecks.isDebuggable();

    public static final class AdDebug {
        public static final AdDebug instance = new AdDebug();
        private static String globalBannerUrl = "";
        private static String interstitialUrl = "";
        private static String resultBannerUrl = "";
        private static String exitCardUrl = "";
        private static boolean adDebugOpen;

        private AdDebug() {
        }

        public final String getGlobalBannerUrl() {
            // With no key saved, the field's current value comes back unchanged; otherwise the
            // stored value replaces the field before it is returned.
            globalBannerUrl = PrefsManager.companion.getInstance().getString("pk_debug_ad_global_banner", globalBannerUrl);
            return globalBannerUrl;
        }

        public final void setGlobalBannerUrl(String value) {
            // A null value is rejected before anything is assigned, so neither the field nor the
            // preference changes.
            Intrinsics.checkNotNullParameter(value, "value");
            globalBannerUrl = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_ad_global_banner", globalBannerUrl);
        }

        public final String getInterstitialUrl() {
            interstitialUrl = PrefsManager.companion.getInstance().getString("pk_debug_ad_interstitial", interstitialUrl);
            return interstitialUrl;
        }

        public final void setInterstitialUrl(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            interstitialUrl = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_ad_interstitial", interstitialUrl);
        }

        public final String getResultBannerUrl() {
            resultBannerUrl = PrefsManager.companion.getInstance().getString("pk_debug_ad_result_banner", resultBannerUrl);
            return resultBannerUrl;
        }

        public final void setResultBannerUrl(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            resultBannerUrl = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_ad_result_banner", resultBannerUrl);
        }

        public final String getExitCardUrl() {
            exitCardUrl = PrefsManager.companion.getInstance().getString("pk_debug_ad_exit_card", exitCardUrl);
            return exitCardUrl;
        }

        public final void setExitCardUrl(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            exitCardUrl = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_ad_exit_card", exitCardUrl);
        }

        public final boolean isAdDebugOpen() {
            adDebugOpen = PrefsManager.companion.getInstance().getBoolean("pk_debug_is_ad_open_debug", adDebugOpen);
            // Both conditions must hold, so a stored true here still yields false while the master
            // switch is off. The call also refreshes the master switch field from preferences.
            return adDebugOpen && DebugConfig.instance.loadDebugOpen();
        }

        public final void setAdDebugOpen(boolean value) {
            adDebugOpen = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_is_ad_open_debug", adDebugOpen);
        }
    }

    public static final class RemoteConfigDebug {
        public static final RemoteConfigDebug instance = new RemoteConfigDebug();
        private static String remoteConfig = "";
        private static boolean remoteConfigOpen;

        private RemoteConfigDebug() {
        }

        public final String getRemoteConfig() {
            remoteConfig = PrefsManager.companion.getInstance().getString("pk_debug_remote_config", remoteConfig);
            return remoteConfig;
        }

        public final void setRemoteConfig(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            remoteConfig = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_remote_config", remoteConfig);
        }

        /**
         * Unlike the ad and scan flags, this result does not depend on the master switch.
         */
        public final boolean isRemoteConfigOpen() {
            remoteConfigOpen = PrefsManager.companion.getInstance().getBoolean("pk_debug_is_remote_config_open", remoteConfigOpen);
            return remoteConfigOpen;
        }

        public final void setRemoteConfigOpen(boolean value) {
            remoteConfigOpen = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_is_remote_config_open", remoteConfigOpen);
        }
    }

    public static final class ScanDebug {
        public static final ScanDebug instance = new ScanDebug();
        private static boolean gvEnabled;
        private static boolean zxingEnabled;
        private static boolean scanLibOpen;

        private ScanDebug() {
        }

        public final boolean isGvEnabled() {
            gvEnabled = PrefsManager.companion.getInstance().getBoolean("pk_debug_enable_gv", gvEnabled);
            return gvEnabled;
        }

        public final void setGvEnabled(boolean value) {
            gvEnabled = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_enable_gv", gvEnabled);
        }

        public final boolean isZxingEnabled() {
            zxingEnabled = PrefsManager.companion.getInstance().getBoolean("pk_debug_enable_zxing", zxingEnabled);
            return zxingEnabled;
        }

        public final void setZxingEnabled(boolean value) {
            zxingEnabled = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_enable_zxing", zxingEnabled);
        }

        public final boolean isScanLibOpen() {
            scanLibOpen = PrefsManager.companion.getInstance().getBoolean("pk_debug_is_scanLib_open", scanLibOpen);
            // Like isAdDebugOpen, this also needs the master switch and refreshes it as a side
            // effect.
            return scanLibOpen && DebugConfig.instance.loadDebugOpen();
        }

        public final void setScanLibOpen(boolean value) {
            scanLibOpen = value;
            PrefsManager.companion.getInstance().putValue("pk_debug_is_scanLib_open", scanLibOpen);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor; the marker is unused and is passed as null for the
         * static instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean loadDebugOpen() {
            // Reads the persisted master switch with the in-memory value as fallback, then caches
            // it through setDebugOpen before returning it.
            DebugConfig.setDebugOpen(PrefsManager.companion.getInstance().getBoolean("pk_debug_is_open", DebugConfig.isDebugOpen()));
            return DebugConfig.isDebugOpen();
        }

        public final boolean isDebuggable() {
            return DebugConfig.isDebuggable();
        }

        /**
         * Sets the field and then persists the same value, so a following loadDebugOpen returns
         * it.
         */
        public final void saveDebugOpen(boolean open) {
            DebugConfig.setDebugOpen(open);
            PrefsManager.companion.getInstance().putValue("pk_debug_is_open", DebugConfig.isDebugOpen());
        }
    }

    public static final boolean isDebugOpen() {
        return debugOpen;
    }

    public static final void setDebugOpen(boolean open) {
        debugOpen = open;
    }

    public static final boolean isDebuggable() {
        return debuggable;
    }
}
