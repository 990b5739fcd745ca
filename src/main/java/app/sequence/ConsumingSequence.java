/*
 * Wraps a sequence so it can be iterated only once. The first iterator() call takes the wrapped
 * sequence out, and any later call throws IllegalStateException. getAndSet makes that handoff
 * atomic, so if two threads race, one gets the iterator and the other gets the exception.
 */
package app.sequence;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsumingSequence<T> implements Sequence<T> {
    private final AtomicReference<Sequence<T>> sequence;

    public ConsumingSequence(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = new AtomicReference<Sequence<T>>((Sequence<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        Sequence<T> wrapped = this.sequence.getAndSet(null);
        if (wrapped != null) {
            return wrapped.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
