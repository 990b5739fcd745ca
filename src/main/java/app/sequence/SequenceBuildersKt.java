/*
 * Turns an iterator into a sequence and limits sequences to a single pass.
 */
package app.sequence;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

class SequenceBuildersKt {

    /**
     * Every call returns the same iterator, so a second walk would find it used up; constrainOnce
     * turns that case into an IllegalStateException.
     */
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return constrainOnce(new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        });
    }

    /**
     * A sequence that is already a ConsumingSequence comes back unchanged, so wrapping twice adds
     * no extra layer.
     */
    public static final <T> Sequence<T> constrainOnce(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return !(sequence instanceof ConsumingSequence) ? new ConsumingSequence(sequence) : (Sequence<T>) sequence;
    }
}
