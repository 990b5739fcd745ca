/*
 * Sets up the app process when it starts. It registers the application and debug flag with the
 * base class, starts several helpers and services, records launch statistics and applies the saved
 * light or dark theme. Last, it creates the app-open ad manager. Static flags for first open and
 * ad permission are process-wide state, reached either directly or through the Companion object,
 * which forwards to the same static members.
 */
package com.simple.app.qrcodeqr.barcode;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatDelegate;

import app.RemoteConfig;
import app.config.UsageStats;
import app.history.CreateHistoryHelper;
import app.debug.DebugConfig;
import app.log.Logger;
import app.ui2.AppVersion;

import prefs.InstallTimeTracker;
import prefs.ThemeState;

import email.EmailHelper;

import com.simple.app.qrcodeqr.barcode.base.AppOpenManager;

import com.alvatia.core.service.ServerConfigService;

import core.BaseApplication;

import scan.history.ScanHistoryHelper;

public final class App extends BaseApplication {

    /**
     * Forwards every call to App's static methods, so both access styles read and write the same
     * fields.
     */
    public static final Companion Companion = new Companion();

    /**
     * Assigned only at the end of onCreate, so it is null until that has run.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppOpenManager appOpenManager;

    /**
     * Defaults to false until a caller sets it; AppOpenManager reads it on every activity resume,
     * for logging only.
     */
    public static boolean isFirstOpen;

    public static boolean isAdAllowed;

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    public static boolean isFirstOpen() {
        return isFirstOpen;
    }

    public static boolean isAdAllowed() {
        return isAdAllowed;
    }

    public static void setFirstOpen(boolean firstOpen) {
        isFirstOpen = firstOpen;
    }

    public static void setAdAllowed(boolean adAllowed) {
        isAdAllowed = adAllowed;
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppOpenManager getAppOpenManager() {
            return App.getAppOpenManager();
        }

        public final boolean isFirstOpen() {
            return App.isFirstOpen();
        }

        public final boolean isAdAllowed() {
            return App.isAdAllowed();
        }

        public final void setFirstOpen(boolean firstOpen) {
            App.setFirstOpen(firstOpen);
        }

        public final void setAdAllowed(boolean adAllowed) {
            App.setAdAllowed(adAllowed);
        }
    }

    /**
     * Each step has its own try block, so an exception is logged and the later steps still run. In
     * the last block, launch statistics are written only if RemoteConfig.refresh() returns without
     * throwing; a launch count of 4 then becomes 5.
     */
    private final void initSdks() {
        try {
            new UsageStats();
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }
        try {
            ScanHistoryHelper.Companion.init(this);
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }
        try {
            CreateHistoryHelper.Companion.getOrCreate(this);
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }
        try {
            ServerConfigService.start(this);
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }
        try {
            RemoteConfig.INSTANCE.refresh();
            InstallTimeTracker.Store store = InstallTimeTracker.store;
            store.setLaunchCount(store.getLaunchCount() + 1);
            store.setVersionCode(AppVersion.getVersionCode(this));
            store.setLastLaunchTime(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Application
    public void onCreate() {
        // Application and debug flag are stored before super.onCreate() runs, so they are already
        // set during the base class's onCreate.
        BaseApplication.Companion companion = BaseApplication.Companion;
        companion.setApplication(this);
        companion.setDebug(DebugConfig.instance.isDebuggable());
        super.onCreate();
        EmailHelper.init(this);
        initSdks();
        // Only the stored preference decides the mode: dark maps to MODE_NIGHT_YES and anything
        // else to MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(ThemeState.INSTANCE.isDarkMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // Created after all other setup; its constructor registers activity and process lifecycle
        // callbacks, so lifecycle events from here on reach it.
        appOpenManager = new AppOpenManager(this);
    }
}
