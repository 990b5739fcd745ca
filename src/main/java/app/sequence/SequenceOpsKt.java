/*
 * Basic sequence operations: viewing a sequence as an Iterable, mapping it lazily, and draining it
 * into a collection or a list. map only builds a MappedSequence. toCollection does the actual
 * iterating, in a single pass, and toList and toMutableList iterate through it.
 */
package app.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class SequenceOpsKt {
    /**
     * Each loop over the result calls sequence.iterator() again, so a sequence limited to one pass
     * supports one loop.
     */
    public static <T> Iterable<T> asIterable(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) sequence.iterator();
            }
        };
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence, Function1<? super T, ? extends R> unaryFunction) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(unaryFunction, "transform");
        return new MappedSequence<>(sequence, unaryFunction);
    }

    /**
     * Appends in iteration order to the given collection, which keeps what it already held, and
     * returns that same collection.
     */
    public static final <T, C extends Collection<? super T>> C toCollection(Sequence<? extends T> sequence, C destination) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Iterator<? extends T> it = sequence.iterator();
        while (it.hasNext()) {
            destination.add((T) it.next());
        }
        return destination;
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // The list is filled first, then Kotlin's optimizeReadOnlyList replaces the empty and
        // single-element cases with compact lists.
        return (List<T>) CollectionsKt.optimizeReadOnlyList((List) toMutableList(sequence));
    }

    public static final <T> List<T> toMutableList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return toCollection(sequence, new ArrayList<>());
    }
}
