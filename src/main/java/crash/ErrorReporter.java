/*
 * One shared instance passes each throwable to Logger, with the context's simple class name as
 * tag.
 */
package crash;

import android.content.Context;

import app.log.Logger;

/** Reports a caught error through Logger, tagged with the class of the context it happened in. */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, Throwable throwable) {
        // A null context throws before anything is logged.
        Logger.instance.log(throwable, context.getClass().getSimpleName());
    }
}
