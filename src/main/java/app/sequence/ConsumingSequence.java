package app.sequence;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsumingSequence<T> implements LazySequence<T> {
    private final AtomicReference<LazySequence<T>> sequence;

    public ConsumingSequence(LazySequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = new AtomicReference<LazySequence<T>>((LazySequence<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet(null) hands the wrapped sequence to exactly one caller, even across threads.
        // Every later call to iterator() throws IllegalStateException.
        LazySequence<T> andSet = this.sequence.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
