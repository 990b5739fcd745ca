/*
 * Holds name, phone and email. generateCode turns the current values into vCard 3.0 text through
 * setCode, so it must run again after a setter. Empty or null fields add no line.
 */
package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContactsQRContent extends BaseCreator {
    private String name;
    private String phone;
    private String email;

    public ContactsQRContent(String name, String phone, String email) {
        super(BarcodeType.Contact);
        this.name = name;
        this.phone = phone;
        this.email = email;
    }

    // Each bit set in mask replaces the matching argument with its default "".
    public ContactsQRContent(String name, String phone, String email, int mask, DefaultConstructorMarker marker) {
        // Mask 4 empties only the email.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : phone, (mask & 4) != 0 ? "" : email);
    }

    @Override
    public void generateCode() {
        // The name fills both N and FN: name "Ann", phone "123" and an empty email give the
        // version line, N:Ann, FN:Ann and TEL;HOME;VOICE:123, then END:VCARD.
        setCode("BEGIN:VCARD\nVERSION:3.0\n" + line("N:", name) + line("FN:", name) + line("TEL;HOME;VOICE:", phone) + line("EMAIL;PREF;INTERNET:", email) + "END:VCARD");
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    /** One "key:value" line, or nothing for an empty value. */
    private static String line(String key, String value) {
        return value == null || value.isEmpty() ? "" : key + value + "\n";
    }
}
