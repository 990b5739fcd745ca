/*
 * Public entry points that forward to the package-private SequenceBuildersKt and SequenceOpsKt, so
 * code outside app.sequence reaches those operations through this class.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

public final class SequenceExtensionsKt extends SequenceOpsKt {
    public static <T> Sequence<T> asSequence(Iterator<? extends T> it) {
        return SequenceBuildersKt.asSequence(it);
    }

    public static <T> Iterable<T> asIterable(Sequence<? extends T> sequence) {
        return SequenceOpsKt.asIterable(sequence);
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence, Function1<? super T, ? extends R> unaryFunction) {
        return SequenceOpsKt.map(sequence, unaryFunction);
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequenceOpsKt.toList(sequence);
    }
}
