/*
 * Wraps a single text string, tagged TEXT. The value, equality, hashing and toString all use that
 * one field, and a null text hashes to 0.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import parse.ParseResult;
import parse.ResultFormat;

public final class TextResult extends ParseResult {
    private final String text;

    public TextResult(String text) {
        super(ResultFormat.TEXT);
        this.text = text;
    }

    @Override
    public String getValue() {
        return this.text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // areEqual lets two results with null text compare equal.
        if (!(obj instanceof TextResult) || !areEqual(this.text, ((TextResult) obj).text)) {
            return false;
        }
        return true;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public int hashCode() {
        String str = this.text;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ParseTextModel(text=" + this.text + ")";
    }
}
