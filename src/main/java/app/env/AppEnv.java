/*
 * isLogEnabled reads the debug flag on every call rather than caching it.
 */
package app.env;

import core.BaseApplication;

/** Logcat output is on only in debug runs (App sets BaseApplication's debug flag). */
public final class AppEnv {
    private AppEnv() {
    }

    public static boolean isLogEnabled() {
        return BaseApplication.Companion.getDebug();
    }
}
