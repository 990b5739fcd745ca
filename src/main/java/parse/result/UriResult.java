/*
 * Holds a raw URI and an optional title, tagged URI. The inherited parseUri runs once in the
 * constructor, and its result becomes the value. Equality and hashing use rawUri and title but not
 * parsedValue, while the title never reaches the value.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import parse.ParseResult;
import parse.ResultFormat;

public final class UriResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;
    private final String title;

    public UriResult(String rawUri, String title) {
        super(ResultFormat.URI);
        this.rawUri = rawUri;
        this.title = title;
        this.parsedValue = parseUri(rawUri);
    }

    @Override
    public String getValue() {
        // Returns the stored result with no fresh parse, so repeated calls give the same
        // reference.
        return this.parsedValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriResult)) {
            return false;
        }
        UriResult uriResult = (UriResult) obj;
        if (!areEqual(this.rawUri, uriResult.rawUri) || !areEqual(this.title, uriResult.title)) {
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
        int i = 0;
        // rawUri's hash times 31 plus title's hash, with each null counting as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.title;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The label is ParseURIModel, and parsedValue is not printed.
        return "ParseURIModel(rawUri=" + this.rawUri + ", title=" + this.title + ")";
    }
}
