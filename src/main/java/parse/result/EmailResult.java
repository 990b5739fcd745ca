/*
 * Holds the recipient lists, subject and body of an e-mail, tagged EMAIL_ADDRESS. Its display
 * value comes from handing the first to, cc and bcc address, plus subject and body, to the
 * inherited format. Equality covers all five fields, comparing the arrays by content through
 * Arrays.equals and hashing them through Arrays.hashCode, so equal results hash alike. The three
 * arrays are stored and returned by reference, so changing one after construction changes what
 * equals, hashCode and getValue see.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import parse.ParseResult;
import parse.ResultFormat;

public final class EmailResult extends ParseResult {
    private final String[] bccs;
    private final String body;
    private final String[] ccs;
    private final String subject;
    private final String[] tos;

    public EmailResult() {
        // The mask 31 is 1+2+4+8+16, so every argument takes its default: three empty arrays and a
        // null subject and body.
        this(null, null, null, null, null, 31, null);
    }

    public EmailResult(String[] tos, String[] ccs, String[] bccs, String subject, String body) {
        super(ResultFormat.EMAIL_ADDRESS);
        this.tos = tos;
        this.ccs = ccs;
        this.bccs = bccs;
        this.subject = subject;
        this.body = body;
    }

    // Each bit set in i replaces the matching argument with its default value.
    public EmailResult(String[] strArr, String[] strArr2, String[] strArr3, String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Array defaults are empty arrays, not null. An all-default result therefore does not
        // equal one built with null arrays, because Arrays.equals tells an empty array from null.
        this((i & 1) != 0 ? new String[0] : strArr, (i & 2) != 0 ? new String[0] : strArr2, (i & 4) != 0 ? new String[0] : strArr3, (i & 8) != 0 ? null : str, (i & 16) != 0 ? null : str2);
    }

    @Override
    public String getValue() {
        // Only the first address of each list reaches format; an empty list adds nothing. Any
        // exception thrown by format makes the whole value null.
        try {
            // The arguments go to format in the order to, subject, body, cc, bcc, which differs
            // from the field order.
            return format(this.tos != null && this.tos.length > 0 ? this.tos[0] : null, this.subject, this.body, this.ccs != null && this.ccs.length > 0 ? this.ccs[0] : null, this.bccs != null && this.bccs.length > 0 ? this.bccs[0] : null);
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailResult)) {
            return false;
        }
        EmailResult emailResult = (EmailResult) obj;
        // areEqual treats two null strings as equal, and Arrays.equals does the same for two null
        // arrays.
        if (!Arrays.equals(this.tos, emailResult.tos) || !Arrays.equals(this.ccs, emailResult.ccs) || !Arrays.equals(this.bccs, emailResult.bccs) || !areEqual(this.subject, emailResult.subject) || !areEqual(this.body, emailResult.body)) {
            return false;
        }
        return true;
    }

    public final String[] getBccs() {
        return this.bccs;
    }

    public final String getBody() {
        return this.body;
    }

    @Override
    public int hashCode() {
        String[] strArr = this.tos;
        int i = 0;
        // Each step multiplies the running sum by 31 before adding the next field's hash, with
        // null counting as 0; int overflow simply wraps.
        int hashCode = (strArr != null ? Arrays.hashCode(strArr) : 0) * 31;
        String[] strArr2 = this.ccs;
        int hashCode2 = (hashCode + (strArr2 != null ? Arrays.hashCode(strArr2) : 0)) * 31;
        String[] strArr3 = this.bccs;
        int hashCode3 = (hashCode2 + (strArr3 != null ? Arrays.hashCode(strArr3) : 0)) * 31;
        String str = this.subject;
        int hashCode4 = (hashCode3 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.body;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode4 + i;
    }

    public final String[] getCcs() {
        return this.ccs;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String[] getTos() {
        return this.tos;
    }

    @Override
    public String toString() {
        // The printed label is ParseEmailModel, not the class name, and arrays are shown element
        // by element through Arrays.toString.
        return "ParseEmailModel(tos=" + Arrays.toString(this.tos) + ", ccs=" + Arrays.toString(this.ccs) + ", bccs=" + Arrays.toString(this.bccs) + ", subject=" + this.subject + ", body=" + this.body + ")";
    }
}
