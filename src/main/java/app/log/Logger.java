/*
 * Records a throwable in three places: logcat through LogUtil, Crashlytics, and a file written by
 * LogFile when an application is available. All the static mask-taking entry points end in
 * log(Throwable, String), with "Logcat" as the default tag.
 */
package app.log;

import android.app.Application;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import core.BaseApplication;
import kotlin.jvm.internal.Intrinsics;

public final class Logger {
    public static final Logger instance = new Logger();
    /**
     * A second name for the same object.
     */
    public static final Logger INSTANCE = instance;

    private Logger() {
    }

    // Bit 1 of the mask selects the default tag
    public static void logWithDefaults(Logger logger, Throwable throwable, String tag, int mask, Object marker) {
        // With mask 1 the passed tag is replaced by "Logcat"; with mask 0 it is used as given. The
        // marker is ignored.
        if ((mask & 1) != 0) {
            tag = "Logcat";
        }
        logger.log(throwable, tag);
    }

    /**
     * This method and the next three are identical pass-throughs to logWithDefaults.
     */
    public static void log$default(Logger logger, Throwable throwable, String tag, int mask, Object marker) {
        logWithDefaults(logger, throwable, tag, mask, marker);
    }

    public static void log(Logger logger, Throwable throwable, String tag, int mask, Object marker) {
        logWithDefaults(logger, throwable, tag, mask, marker);
    }

    public static void logDefault(Logger logger, Throwable throwable, String tag, int mask, Object marker) {
        logWithDefaults(logger, throwable, tag, mask, marker);
    }

    public static void logException$default(Logger logger, Throwable throwable, String tag, int mask, Object marker) {
        logWithDefaults(logger, throwable, tag, mask, marker);
    }

    public static void logWithTag(Throwable throwable, String tag) {
        instance.log(throwable, tag);
    }

    public final void log(Throwable throwable) {
        log(throwable, "Logcat");
    }

    /**
     * Prints the stack trace and writes a one-line logcat summary tagged by kind. It then reports
     * to Crashlytics and, once the app has set BaseApplication's application, appends the full
     * trace to a file.
     */
    public final void log(Throwable throwable, String tag) {
        // A null throwable or tag throws before anything is printed or reported.
        Intrinsics.checkNotNullParameter(throwable, "$this$log");
        Intrinsics.checkNotNullParameter(tag, "tag");
        throwable.printStackTrace();
        // Error and Exception are separate Throwable subclasses, so at most one of these branches
        // matches; any other Throwable subclass falls to the last branch.
        if (throwable instanceof Error) {
            LogUtil.log("Error : " + tag + ' ' + throwable);
        } else if (throwable instanceof Exception) {
            LogUtil.log("Exception : " + tag + ' ' + throwable);
        } else {
            LogUtil.log("Throwable : " + tag + ' ' + throwable);
        }
        reportToCrashlytics(throwable);
        // Null until the application has been set; the file write is then skipped, but the logcat
        // and Crashlytics steps have already run.
        Application currentApplication = BaseApplication.Companion.getApplication();
        if (currentApplication != null) {
            if (currentApplication != null) {
                String stackTraceString = Log.getStackTraceString(throwable);
                Intrinsics.checkNotNullExpressionValue(stackTraceString, "Log.getStackTraceString(this)");
                LogFile.logToFile(currentApplication, stackTraceString);
            }
        }
    }

    public static final void reportToCrashlytics(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
