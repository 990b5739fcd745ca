/*
 * Holds a contact card's fields as parsed and renders them as one block of text. Each multi-valued
 * field becomes consecutive lines, and empty or missing fields drop out.
 */
package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A contact card (vCard or MECARD).
 */
public final class AddressBookResult extends ParseResult {
    private final String[] names;
    private final String[] phoneNumbers;
    private final String[] emails;
    private final String[] addresses;
    private final String org;
    private final String note;
    private final String birthday;

    public AddressBookResult(String[] names, String[] phoneNumbers, String[] emails, String[] addresses, String org, String note, String birthday) {
        super(ResultFormat.ADDRESSBOOK);
        this.names = names;
        this.phoneNumbers = phoneNumbers;
        this.emails = emails;
        this.addresses = addresses;
        this.org = org;
        this.note = note;
        this.birthday = birthday;
    }

    @Override
    public String getValue() {
        // Rendered order is names, organisation, phones, emails, addresses, birthday, note. For
        // example, names {"Ann"}, a null org and phones {"1","2"} give "Ann\n1\n2".
        return format(join(this.names), this.org, join(this.phoneNumbers), join(this.emails), join(this.addresses), this.birthday, this.note);
    }

    private static String join(String[] values) {
        // A null array yields null, which format then skips entirely.
        return values == null ? null : format(values);
    }

    public final String[] getNames() {
        return this.names;
    }

    public final String[] getPhoneNumbers() {
        return this.phoneNumbers;
    }

    public final String[] getEmails() {
        return this.emails;
    }

    public final String[] getAddresses() {
        return this.addresses;
    }

    public final String getOrg() {
        return this.org;
    }

    public final String getNote() {
        return this.note;
    }
}
