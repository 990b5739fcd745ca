/*
 * Base class that every parsed scan result extends. It fixes the result's format at construction.
 * It gives subclasses two helpers: one joins non-empty parts line by line for getValue, the other
 * normalises links.
 */
package parse;

/**
 * Base of the typed results a scanned text parses into.
 */
public abstract class ParseResult {
    private final ResultFormat format;

    protected ParseResult(ResultFormat format) {
        this.format = format;
    }

    public final ResultFormat getFormat() {
        return format;
    }

    /** The text shown for this result. */
    public abstract String getValue();

    /** Joins the non-empty parts, one a line. */
    protected static String format(String... parts) {
        // Example: format("Ann", null, "", "555") returns "Ann\n555"; nulls and empty parts add
        // neither text nor a line break.
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The link trimmed, with http:// in front when it names no scheme. */
    protected static String parseUri(String uri) {
        if (uri == null) {
            return null;
        }
        String trimmed = uri.trim();
        int colon = trimmed.indexOf(':');
        if (colon < 0 || trimmed.substring(0, colon).contains(" ") || trimmed.substring(0, colon).contains("/")) {
            trimmed = "http://" + trimmed;
        }
        return trimmed;
    }
}
