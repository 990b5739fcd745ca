package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A Youtube link.
 */
public final class YoutubeResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public YoutubeResult(String str) {
        super(ResultFormat.YOUTUBE);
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
