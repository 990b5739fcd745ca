package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A Viber link.
 */
public final class ViberResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public ViberResult(String str) {
        super(ResultFormat.VIBER);
        this.rawUri = str;
        this.parsedValue = parseUri(str);
    }

    @Override
    public String getValue() {
        return this.parsedValue;
    }

    public final String getParsedValue() {
        return this.parsedValue;
    }
}
