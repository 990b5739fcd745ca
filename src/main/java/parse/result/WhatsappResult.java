/*
 * WhatsApp link result that keeps the scanned link and a normalised copy, which getValue shows.
 */
package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A Whatsapp link.
 */
public final class WhatsappResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public WhatsappResult(String rawUri) {
        super(ResultFormat.WHATSAPP);
        this.rawUri = rawUri;
        // Computed once at construction; getValue and getParsedValue return the same string.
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
