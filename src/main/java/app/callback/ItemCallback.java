/*
 * A single-method callback that passes back a chosen item of type T.
 */
package app.callback;

/**
 * Reports the item picked in a list or menu.
 */
public interface ItemCallback<T> {
    void onItem(T item);
}
