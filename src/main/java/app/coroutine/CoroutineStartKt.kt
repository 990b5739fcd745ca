/*
 * Turns a suspend lambda with a receiver into a continuation that has not started yet, and offers
 * a helper that applies the context's interceptor. A compiled lambda is a BaseContinuationImpl,
 * and its own create builds a fresh state machine bound to the receiver. Any other lambda is
 * wrapped in a small two-state continuation that calls it on the first resume. The
 * invisible-member suppression is what lets this code reach those internal coroutine classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

@PublishedApi
internal fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>,
): Continuation<Unit> {
    // Completion first passes through the debug-probe hook, and all code below uses the returned
    // continuation, so any wrapper a probe installs sees the coroutine's outcome.
    val probeCompletion = probeCoroutineCreated(completion)
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // An empty context selects RestrictedContinuationImpl, which demands that context; any
        // other context needs ContinuationImpl so the context, and thus interception, is carried.
        if (context === EmptyCoroutineContext) {
            // Runs the block on the first resume and passes the result through on the second
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // The label advances before the block runs, so a resume after the
                            // block suspends takes branch 1; getOrThrow rethrows a failure passed
                            // to the very first resume.
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutine as Function2<R, Continuation<T>, Any?>)
                                .invoke(receiver, this as Continuation<T>)
                        }
                        // Branch 1 receives the block's final value after a suspension and returns
                        // or throws it as the result; any later resume falls into the else branch.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        } else {
            // Same as above, but keeps the completion's context
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutine as Function2<R, Continuation<T>, Any?>)
                                .invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        }
    }
}

/**
 * Only ContinuationImpl carries an interception hook; any other continuation is returned
 * unchanged.
 */
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
