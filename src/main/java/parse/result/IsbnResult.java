/*
 * Wraps one ISBN string, tagged ISBN. getValue returns it unchanged, and equality, hashing and
 * toString all use that single field.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import parse.ParseResult;
import parse.ResultFormat;

public final class IsbnResult extends ParseResult {
    private final String isbn;

    public IsbnResult(String isbn) {
        super(ResultFormat.ISBN);
        this.isbn = isbn;
    }

    @Override
    public String getValue() {
        return this.isbn;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // areEqual lets two null ISBNs compare equal, matching the hash of 0 that hashCode gives
        // for null.
        if (!(obj instanceof IsbnResult) || !areEqual(this.isbn, ((IsbnResult) obj).isbn)) {
            return false;
        }
        return true;
    }

    public final String getIsbn() {
        return this.isbn;
    }

    @Override
    public int hashCode() {
        String str = this.isbn;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ParseISBNModel(isbn=" + this.isbn + ")";
    }
}
