package functions;

import kotlin.Function;

/** Represents a function which takes 2 arguments and returns a value. */
public interface BinaryFunction<P1, P2, R> extends Function<R> {
  /**
   * Applies the function to both arguments in order. R is also the type given to Function.
   */
  R invoke(P1 p1, P2 p2);
}
