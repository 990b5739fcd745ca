package functions;

import wb.c_2;

/** Represents a function which takes a single argument and returns a value. */
public interface UnaryFunction<P1, R> extends c_2<R> {
  /**
   * Applies the function to its single argument. R is also the type given to c_2.
   */
  R invoke(P1 p1);
}
