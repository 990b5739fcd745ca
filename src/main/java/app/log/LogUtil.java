/*
 * Writes messages to logcat at error level, prefixed with the calling method, file and line, and
 * splits long messages into 1000-character chunks. Nothing is written unless AppEnv reports that
 * logging is enabled.
 */
package app.log;

import android.util.Log;

import app.env.AppEnv;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtil {
    public static final LogUtil instance = new LogUtil();

    private LogUtil() {
    }

    private final String formatLogMessage(Throwable throwable, String message) {
        // Element 1 of the stack is the caller of the method that created the throwable
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        StackTraceElement stackTraceElement = stackTrace[1];
        Intrinsics.checkNotNullExpressionValue(stackTraceElement, "elements[1]");
        String fileName = stackTraceElement.getFileName();
        String methodName = stackTraceElement.getMethodName();
        // Produces text such as "onCreate(Main.java:42)hello", with no separator after the closing
        // parenthesis. Because logLong creates the throwable, element 1 is logLong's direct
        // caller, which is log when the call enters through log.
        return methodName + "(" + fileName + ":" + stackTraceElement.getLineNumber() + ")" + message;
    }

    public static final void log(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        logLong(msg, "Logcat");
    }

    public static final void logLong(String msg, String tag) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (!AppEnv.isLogEnabled()) {
            return;
        }
        // Long messages are written in chunks of 1000 characters, at most 100 chunks
        if (msg.length() > 1000) {
            // For a 2500-character message, chunks 0-1000 and 1000-2000 are written; at i = 3 the
            // end 3000 passes the length, so 2000-2500 is written and the method returns. Text
            // past 100000 characters is not written, and a length that is an exact multiple of
            // 1000 ends with an empty chunk.
            for (int i = 1; i <= 100; i++) {
                int chunkEnd = i * 1000;
                int chunkIndex = i - 1;
                if (chunkEnd > msg.length()) {
                    LogUtil logUtil = instance;
                    String lastChunk = msg.substring(chunkIndex * 1000, msg.length());
                    Intrinsics.checkNotNullExpressionValue(lastChunk, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    Log.e(tag, logUtil.formatLogMessage(new Throwable(), lastChunk));
                    return;
                } else {
                    LogUtil logUtil = instance;
                    String chunk = msg.substring(chunkIndex * 1000, chunkEnd);
                    Intrinsics.checkNotNullExpressionValue(chunk, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    Log.e(tag, logUtil.formatLogMessage(new Throwable(), chunk));
                }
            }
            return;
        }
        msg = instance.formatLogMessage(new Throwable(), msg);
        Log.e(tag, msg);
    }
}
