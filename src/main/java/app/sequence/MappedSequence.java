/*
 * Applies a transform lazily to each element of another sequence: nothing runs until next is
 * called, and each call pulls one source element and transforms it. Each iterator() call opens a
 * new iterator on the source, so a second walk works only if the source allows one. A
 * ConsumingSequence source, for example, throws on the second walk. Iterators returned here refuse
 * remove.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class MappedSequence<T, R> implements Sequence<R> {
    private final Sequence<T> sequence;
    private final Function1<T, R> transformer;

    public MappedSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    public static final Sequence getSequence(MappedSequence mappedSequence) {
        return mappedSequence.sequence;
    }

    public static final Function1 getTransformer(MappedSequence mappedSequence) {
        return mappedSequence.transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new Iterator<R>() {
            private final Iterator<T> iterator;

            {
                // The source iterator opens when the mapped iterator is created, not at the first
                // hasNext.
                this.iterator = (Iterator<T>) getSequence(MappedSequence.this).iterator();
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public R next() {
                return (R) getTransformer(MappedSequence.this).invoke(this.iterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
