/*
 * Extends IntProgression with step 1 and redefines emptiness, equality and hashing on the two
 * bounds, with one shared empty instance reachable statically or through the companion.
 */
package range;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Range of ints from first to last, both inclusive, with step 1.
 */
public final class IntRange extends kotlin.ranges.IntProgression {
  private static final IntRange EMPTY = new IntRange(1, 0);

  public static final Companion companion = new Companion(null);

  public IntRange(int first, int last) {
    super(first, last, 1);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public IntRange getEmpty() {
      return empty();
    }
  }

  public static final IntRange empty() {
    return EMPTY;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof IntRange) {
      // Two empty ranges are equal regardless of their bounds
      if (!this.isEmpty() || !((IntRange) other).isEmpty()) {
        // Reached when at least one side is non-empty; then both bounds must match, so 2..5 equals
        // 2..5 but not 2..6.
        IntRange range = (IntRange) other;
        if (this.getFirst() != range.getFirst() || this.getLast() != range.getLast()) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Every empty range hashes to -1 to agree with equals, which treats all empty ranges as equal;
    // otherwise 2..7 gives 2*31+7 = 69.
    return this.isEmpty() ? -1 : this.getFirst() * 31 + this.getLast();
  }

  @Override
  public boolean isEmpty() {
    return this.getFirst() > this.getLast();
  }

  public boolean contains(int value) {
    return this.getFirst() <= value && value <= this.getLast();
  }

  public Integer getEndInclusive() {
    return this.getLast();
  }

  public Integer getStart() {
    return this.getFirst();
  }

  @Override
  public String toString() {
    // Prints the raw bounds, so an empty range such as 5..2 shows its own bounds even though it
    // equals EMPTY.
    return this.getFirst() + ".." + this.getLast();
  }
}
