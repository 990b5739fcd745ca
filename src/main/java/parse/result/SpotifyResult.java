/*
 * Wraps a raw Spotify-style URI, tagged SPOTIFY, and runs the inherited parseUri once in the
 * constructor. getValue returns that parsed text without its first 15 characters. Equality and
 * hashing use rawUri alone.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import parse.ParseResult;
import parse.ResultFormat;

public final class SpotifyResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public SpotifyResult(String rawUri) {
        super(ResultFormat.SPOTIFY);
        this.rawUri = rawUri;
        this.parsedValue = parseUri(rawUri);
    }

    @Override
    public String getValue() {
        try {
            String str = this.parsedValue;
            if (str != null) {
                // Drops the 15-character URI prefix.
                return str.substring(15);
            }
            // A null parsedValue gives null without reaching substring.
            return null;
        } catch (Exception unused) {
            // A parsedValue shorter than 15 characters makes substring throw
            // StringIndexOutOfBoundsException, and the whole parsed value is returned instead, so
            // "abc" gives "abc". Exactly 15 characters gives an empty string.
            return this.parsedValue;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // parsedValue is not compared. It is set from rawUri in the constructor.
        if (!(obj instanceof SpotifyResult) || !areEqual(this.rawUri, ((SpotifyResult) obj).rawUri)) {
            return false;
        }
        return true;
    }

    public final String getParsedValue() {
        return this.parsedValue;
    }

    @Override
    public int hashCode() {
        String str = this.rawUri;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ParseSpotifyModel(rawUri=" + this.rawUri + ")";
    }
}
