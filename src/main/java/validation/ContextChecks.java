/*
 * Static guards used before touching Android state: one rejects null contexts and activities that
 * are finishing or destroyed, the other reads the debuggable flag from the application held by
 * BaseApplication and reports false until one has been set.
 */
package validation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import core.BaseApplication;

public final class ContextChecks {
    private ContextChecks() {
    }

    /** A context is usable unless it is null or an activity that is finishing or destroyed. */
    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Both flags are checked because an activity can already be finishing before it is
            // destroyed.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** Whether the installed app is a debuggable build; false before the application is set. */
    public static boolean isDebuggable() {
        Application application = BaseApplication.Companion.getApplication();
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
