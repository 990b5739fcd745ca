/*
 * Holds a phone number, a tel URI and a title, tagged TEL. getValue passes the three, in field
 * order, to the inherited format, and equality, hashing and toString cover all three.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import kotlin.jvm.internal.DefaultConstructorMarker;
import parse.ParseResult;
import parse.ResultFormat;

public final class TelResult extends ParseResult {
    private final String number;
    private final String telUri;
    private final String title;

    public TelResult() {
        // 7 is 1+2+4, so every field defaults to null.
        this(null, null, null, 7, null);
    }

    public TelResult(String number, String telUri, String title) {
        super(ResultFormat.TEL);
        this.number = number;
        this.telUri = telUri;
        this.title = title;
    }

    // Each bit set in i replaces the matching argument with its default value.
    public TelResult(String str, String str2, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3);
    }

    @Override
    public String getValue() {
        // Unlike the e-mail and SMS results, there is no try block here, so any exception thrown
        // by format reaches the caller.
        return format(this.number, this.telUri, this.title);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelResult)) {
            return false;
        }
        TelResult telResult = (TelResult) obj;
        // The checks run number, telUri, title, and two nulls count as equal.
        if (!areEqual(this.number, telResult.number) || !areEqual(this.telUri, telResult.telUri) || !areEqual(this.title, telResult.title)) {
            return false;
        }
        return true;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getTelUri() {
        return this.telUri;
    }

    @Override
    public int hashCode() {
        String str = this.number;
        int i = 0;
        // The number's hash times 31, plus telUri's, times 31, plus title's, with each null
        // counting as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.telUri;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.title;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // The labels telURI and ParseTelModel differ from the field and class names.
        return "ParseTelModel(number=" + this.number + ", telURI=" + this.telUri + ", title=" + this.title + ")";
    }
}
