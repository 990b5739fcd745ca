package functions;

import wb.c_2;

/** Represents a function which takes 2 arguments and returns a value. */
public interface BinaryFunction<P1, P2, R> extends c_2<R> {
  /**
   * Applies the function to both arguments in order. R is also the type given to c_2.
   */
  R invoke(P1 p1, P2 p2);
}
