/*
 * Holds one charset name as a constant; no instances can be made.
 */
package defaults;

/** The charset ScanSettings reads scanned text in. */
public final class TextDefaults {
    public static final String CHARSET = "UTF-8";

    private TextDefaults() {
    }
}
