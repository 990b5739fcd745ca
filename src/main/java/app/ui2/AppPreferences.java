/*
 * Gives app-wide access to one SharedPreferences file, the one named by BaseApplication, opened in
 * private mode from the application context. Callers reach the shared object through
 * Companion.getInstance, which creates it on first use and caches it in the static instance field.
 * Boolean values are read and written through it, and writes are applied in the background.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import core.BaseApplication;

public final class AppPreferences {

    public static final Companion Companion = new Companion(null);
    /**
     * Null until the first getInstance call; setInstance_ can also replace it directly, and
     * getInstance then returns that object as is.
     */
    private static AppPreferences instance;

    private final SharedPreferences prefs;

    public AppPreferences() {
        BaseApplication.Companion app = BaseApplication.Companion;
        SharedPreferences p = app.getAppContext().getSharedPreferences(app.getPreferencesName(), Context.MODE_PRIVATE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(p, "BaseApplication.applicat\u2026me, Context.MODE_PRIVATE)");
        this.prefs = p;
    }

    public static final AppPreferences getInstance_() {
        return instance;
    }

    public static final void setInstance_(AppPreferences appPreferences) {
        AppPreferences.instance = appPreferences;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return prefs.getBoolean(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static final class Companion {

        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked creation: the unsynchronised read keeps the common path lock-free, and
         * the second read inside the lock stops two threads that both saw null from each building
         * an instance.
         */
        public final AppPreferences getInstance() {

            AppPreferences i = getInstance_();
            if (i == null) {
                synchronized (this) {
                    i = getInstance_();
                    if (i == null) {
                        AppPreferences newInstance = new AppPreferences();
                        setInstance_(newInstance);
                        i = newInstance;
                    }
                }
            }
            return i;
        }
    }
}
