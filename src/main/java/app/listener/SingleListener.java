/*
 * Has a single abstract method, so Java and Kotlin lambdas can implement it.
 */
package app.listener;

/**
 * Callback with a single value, such as the language picker's selection change.
 */
public interface SingleListener<T> {
    void accept(T value);
}
