/*
 * Four static fallbacks that each return an empty string; the private constructor keeps the class
 * from being instantiated.
 */
package validation;

/** The values PrefsSetA-D keep when their context is not valid: no text. */
public final class DefaultValues {
    private DefaultValues() {
    }

    public static String defaultA() {
        return "";
    }

    public static String defaultB() {
        return "";
    }

    public static String defaultC() {
        return "";
    }

    public static String defaultD() {
        return "";
    }
}
