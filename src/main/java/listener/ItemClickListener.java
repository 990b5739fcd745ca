/*
 * Callback that the result screen's action buttons call with the key of the tapped button.
 */
package listener;

/**
 * Click on a result action button; receives the button's key.
 */
public interface ItemClickListener {
    void onItemClick(String key);
}
