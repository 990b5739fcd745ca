/*
 * Starts a suspend function as a cancellable coroutine: it creates the coroutine without
 * interception, wraps it with its dispatcher and resumes it with Unit. If starting throws, the
 * completion continuation is resumed with that failure and the error is rethrown to the caller.
 * resumeUnitCatching does the same for an existing continuation but reports failures to a separate
 * completion.
 */
package app.coroutine2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineLauncher {
    public static final void resumeWithException(Continuation<?> cont, Throwable t) {
        resumeAndRethrow(cont, t);
    }

    public static final <R, T> void startCoroutineCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> function, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable error) {
            resumeWithException(completion, error);
        }
    }

    /**
     * Kotlin default-argument bridge: mask bit 4 replaces onCancellation with null, and the last
     * parameter is not read.
     */
    public static void startCoroutineCancellable(Function2 function, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellable(function, receiver, completion, onCancellation);
    }

    private static final void resumeAndRethrow(Continuation<?> cont, Throwable error) {
        try {
            // The completion learns of the failure first; the error is then thrown so the caller
            // sees it too, and the catch also covers anything resumeWith itself throws.
            cont.resumeWith(ResultKt.createFailure(error));
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void resumeUnitCatching(Continuation<? super Unit> cont, Continuation<?> fatalCompletion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(cont);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable error) {
            // The failure goes to fatalCompletion, not to cont.
            resumeWithException(fatalCompletion, error);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable escapes without being declared.
        throw (T) thrown;
    }
}
