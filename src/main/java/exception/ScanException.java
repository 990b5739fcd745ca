/*
 * Checked exception carrying a message and the underlying cause of a failed read.
 */
package exception;

/**
 * A picture could not be read at all.
 */
public final class ScanException extends Exception {
    public ScanException(String message, Throwable cause) {
        super(message, cause);
    }
}
