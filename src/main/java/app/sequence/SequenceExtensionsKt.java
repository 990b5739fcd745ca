package app.sequence;

import functions.UnaryFunction;

import java.util.Iterator;
import java.util.List;

/**
 * These public entry points only forward to the package-private helper classes, so code outside
 * this package can reach them.
 */
public final class SequenceExtensionsKt extends SequenceOpsKt {
    public static <T> LazySequence<T> asSequence(Iterator<? extends T> it) {
        return SequenceBuildersKt.asSequence(it);
    }

    public static <T> Iterable<T> asIterable(LazySequence<? extends T> sequence) {
        return SequenceOpsKt.asIterable(sequence);
    }

    public static <T, R> LazySequence<R> map(LazySequence<? extends T> sequence, UnaryFunction<? super T, ? extends R> unaryFunction) {
        return SequenceOpsKt.map(sequence, unaryFunction);
    }

    public static <T> List<T> toList(LazySequence<? extends T> sequence) {
        return SequenceOpsKt.toList(sequence);
    }
}
