/*
 * Holds SMS target numbers and vias together with a subject and body, tagged SMS. Its display
 * value comes from passing the first number, subject, body and first via to the inherited format.
 * Equality and hashing compare the arrays by content through Arrays.equals and Arrays.hashCode.
 * The arrays are stored and returned by reference, so changing one later changes equals, hashCode
 * and getValue.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import parse.ParseResult;
import parse.ResultFormat;

public final class SmsResult extends ParseResult {
    private final String body;
    private final String[] numbers;
    private final String subject;
    private final String[] vias;

    public SmsResult() {
        // 15 is 1+2+4+8, so numbers and vias become empty arrays and subject and body become null.
        this(null, null, null, null, 15, null);
    }

    public SmsResult(String[] numbers, String[] vias, String subject, String body) {
        super(ResultFormat.SMS);
        this.numbers = numbers;
        this.vias = vias;
        this.subject = subject;
        this.body = body;
    }

    // Each bit set in i replaces the matching argument with its default value.
    public SmsResult(String[] strArr, String[] strArr2, String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // The defaults are empty arrays, not null. Arrays.hashCode gives 1 for an empty array,
        // while hashCode below uses 0 for null, so the two states differ in both hash and
        // equality.
        this((i & 1) != 0 ? new String[0] : strArr, (i & 2) != 0 ? new String[0] : strArr2, (i & 4) != 0 ? null : str, (i & 8) != 0 ? null : str2);
    }

    @Override
    public String getValue() {
        // Only the first number and first via reach format, in the order number, subject, body,
        // via. An empty array adds nothing. Any exception from format gives null.
        try {
            return format(this.numbers != null && this.numbers.length > 0 ? this.numbers[0] : null, this.subject, this.body, this.vias != null && this.vias.length > 0 ? this.vias[0] : null);
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmsResult)) {
            return false;
        }
        SmsResult smsResult = (SmsResult) obj;
        if (!Arrays.equals(this.numbers, smsResult.numbers) || !Arrays.equals(this.vias, smsResult.vias) || !areEqual(this.subject, smsResult.subject) || !areEqual(this.body, smsResult.body)) {
            return false;
        }
        return true;
    }

    public final String getBody() {
        return this.body;
    }

    public final String[] getNumbers() {
        return this.numbers;
    }

    @Override
    public int hashCode() {
        String[] strArr = this.numbers;
        int i = 0;
        // A 31-multiplier fold over numbers, vias, subject and body, in that order, with null as
        // 0; overflow wraps.
        int hashCode = (strArr != null ? Arrays.hashCode(strArr) : 0) * 31;
        String[] strArr2 = this.vias;
        int hashCode2 = (hashCode + (strArr2 != null ? Arrays.hashCode(strArr2) : 0)) * 31;
        String str = this.subject;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.body;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode3 + i;
    }

    public final String getSubject() {
        return this.subject;
    }

    @Override
    public String toString() {
        // The printed label is ParseSMSModel, and the arrays are shown element by element.
        return "ParseSMSModel(numbers=" + Arrays.toString(this.numbers) + ", vias=" + Arrays.toString(this.vias) + ", subject=" + this.subject + ", body=" + this.body + ")";
    }
}
