@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal object CoroutineStarter {
    /**
     * Starts a block of code in a coroutine directly in the current thread.
     *
     * @param completion - continuation that receives the result of the block
     * @param receiver - this object is bound to the block and can be invoked with `this`
     * @param block - the coroutine block
     */
    fun <R, T> startCoroutine(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        // Debug probes may wrap the completion, so every result below must go to actualCompletion
        // rather than completion.
        val actualCompletion = probeCoroutineCreated(completion)
        val result: Any? = try {
            val context = completion.context
            // The coroutine's thread-context elements are installed only while the block runs
            // synchronously, and the finally block restores them even when the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // An exception thrown before the first suspension is delivered to the completion
            // instead of escaping to the caller; the return stops a second resume.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // COROUTINE_SUSPENDED means the block will resume the completion itself later.
        if (result !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(result as T))
        }
    }

    /**
     * Runs [block] directly in this scope coroutine and returns its final state,
     * or [COROUTINE_SUSPENDED] when it has not completed yet.
     */
    fun <T, R> ScopeCoroutine<T>.undispatched(
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result: Any? = try {
            // the block is invoked directly in the current thread
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
        } catch (e: Throwable) {
            // Wrapping the exception makes makeCompletingOnce treat it as a failed final state.
            CompletedExceptionally(e)
        }
        if (result !== COROUTINE_SUSPENDED) {
            val state = makeCompletingOnce(result)
            // When children are still running, the result is delivered later, so the caller gets
            // COROUTINE_SUSPENDED.
            if (state !== COMPLETING_WAITING_CHILDREN) {
                if (state is CompletedExceptionally) throw recoverStackTrace(state.cause, uCont)
                else return state.unboxState()
            }
        }
        return COROUTINE_SUSPENDED
    }
}
