/*
 * YouTube link result that keeps the scanned link and a normalised copy, which getValue shows.
 */
package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A Youtube link.
 */
public final class YoutubeResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public YoutubeResult(String rawUri) {
        super(ResultFormat.YOUTUBE);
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
