package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import java.util.Locale;
import kotlin.text.StringsKt;
import parse.ParseResult;
import parse.ResultFormat;

public final class TwitterResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public TwitterResult(String rawUri) {
        super(ResultFormat.TWITTER);
        this.rawUri = rawUri;
        this.parsedValue = parseUri(rawUri);
    }

    private final String stripPrefix(String str) {
        if (str != null) {
            String lowerCase = str.toLowerCase(Locale.getDefault());
            if (StringsKt.startsWith(lowerCase, "twitter://user?screen_name=", false)) {
                str = str.substring("twitter://user?screen_name=".length());
            }
        }
        return str;
    }

    @Override
    public String getValue() {
        return stripPrefix(this.parsedValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // parsedValue is not compared. It is set from rawUri in the constructor.
        if (!(obj instanceof TwitterResult) || !areEqual(this.rawUri, ((TwitterResult) obj).rawUri)) {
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
        return "ParseTwitterModel(rawUri=" + this.rawUri + ")";
    }
}
