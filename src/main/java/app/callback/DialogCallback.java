/*
 * Defines a dialog's button and dismiss hooks as one functional interface with optional defaults.
 */
package app.callback;

/**
 * Buttons of the app's dialogs. Callers may pass a lambda for the primary button; the secondary
 * button and the dismissal do nothing unless overridden.
 */
public interface DialogCallback {
    void onPrimaryClick();

    default void onSecondaryClick() {
    }

    default void onDismiss() {
    }
}
