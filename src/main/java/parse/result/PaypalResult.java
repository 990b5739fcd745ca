/*
 * Wraps a raw PayPal-style URI, tagged PAYPAL, and keeps the result of the inherited parseUri from
 * construction in parsedValue. Equality and hashing use rawUri alone.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import parse.ParseResult;
import parse.ResultFormat;

public final class PaypalResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public PaypalResult(String rawUri) {
        super(ResultFormat.PAYPAL);
        this.rawUri = rawUri;
        this.parsedValue = parseUri(rawUri);
    }

    @Override
    public String getValue() {
        // parseUri is called again on rawUri each time, rather than the parsedValue field being
        // returned. getValue and getParsedValue therefore come from separate calls.
        return parseUri(this.rawUri);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaypalResult) || !areEqual(this.rawUri, ((PaypalResult) obj).rawUri)) {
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
        return "ParsePaypalModel(rawUri=" + this.rawUri + ")";
    }
}
