package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import java.util.Locale;
import kotlin.text.StringsKt;
import parse.ParseResult;
import parse.ResultFormat;

public final class FacebookResult extends ParseResult {
    private final String parsedValue;
    private final String rawUri;

    public FacebookResult(String rawUri) {
        super(ResultFormat.FACEBOOK);
        this.rawUri = rawUri;
        this.parsedValue = parseUri(rawUri);
    }

    private final String stripPrefix(String str) {
        if (str != null) {
            String lowerCase = str.toLowerCase(Locale.getDefault());
            if (StringsKt.startsWith(lowerCase, "fb://profile/", false)) {
                str = str.substring("fb://profile/".length());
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
        if (!(obj instanceof FacebookResult) || !areEqual(this.rawUri, ((FacebookResult) obj).rawUri)) {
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
        return "ParseFacebookModel(rawUri=" + this.rawUri + ")";
    }
}
