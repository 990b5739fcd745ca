package functions;

import kotlin.Function;

/** Represents a function which takes a single argument and returns a value. */
public interface UnaryFunction<P1, R> extends Function<R> {
  /**
   * Applies the function to its single argument. R is also the type given to Function.
   */
  R invoke(P1 p1);
}
