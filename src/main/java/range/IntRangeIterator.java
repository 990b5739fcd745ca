/*
 * Yields ints from start, adding step each time, and stops after yielding a value equal to end;
 * hasNext is a flag cleared on that value, not a comparison.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * Iterates from start to end (inclusive) by step.
 */
public final class IntRangeIterator extends IntIterator {
    private final int step;
    private int next;
    private final int end;
    private boolean hasNext;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // A positive step is empty when start is past end; a zero or negative step is empty when
        // start is below end.
        boolean nonEmpty = true;
        if (step > 0) {
            if (start > end) {
                nonEmpty = false;
            }
        } else {
            if (start < end) {
                nonEmpty = false;
            }
        }
        this.hasNext = nonEmpty;
        // An empty iterator parks next on end with hasNext false, so the first nextInt throws.
        this.next = !nonEmpty ? end : start;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // For example, start 0, end 6, step 2 yields 0, 2, 4, 6; on 6 the flag clears and any
        // further call throws.
        if (value == this.end) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
