package app.sequence;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

class SequenceBuildersKt extends SequenceBuildersBase {

    public static <T> LazySequence<T> asSequence(Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        // The same iterator object is returned every time. The single-use wrapper makes a second
        // iteration throw instead of reusing a partly or fully consumed iterator.
        return constrainOnce(new LazySequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        });
    }

    public static final <T> LazySequence<T> constrainOnce(LazySequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // A sequence that is already single-use is returned as is, so wrapping it twice adds no
        // extra layer.
        return !(sequence instanceof ConsumingSequence) ? new ConsumingSequence(sequence) : (LazySequence<T>) sequence;
    }
}
