/*
 * Viber link result that keeps the scanned link and a normalised copy, which getValue shows.
 */
package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A Viber link.
 */
public final class ViberResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public ViberResult(String rawUri) {
        super(ResultFormat.VIBER);
        this.rawUri = rawUri;
        this.parsedValue = parseUri(rawUri);
    }

    @Override
    public String getValue() {
        return this.parsedValue;
    }

    public final String getParsedValue() {
        return this.parsedValue;
    }
}
