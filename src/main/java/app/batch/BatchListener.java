/*
 * Receives row taps, long presses and check toggles from BatchAdapter.
 */
package app.batch;

public interface BatchListener {
    void onItemClick(int position, int viewType);

    void onItemLongClick(int position, int viewType);

    void onSelectionChanged();
}
