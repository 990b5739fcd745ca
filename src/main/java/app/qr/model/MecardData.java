/*
 * Holds seven card fields; generateCode writes the current values as one MECARD record through
 * setCode, so it must run again after a setter. Fields come out in a fixed order, empty or null
 * ones are left out, and each value has its separator characters escaped.
 */
package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MecardData extends BaseCreator {
    private String name;
    private String phone;
    private String email;
    private String address;
    private String org;
    private String message;
    private String birthday;

    public MecardData(String name, String phone, String email, String address, String org, String message, String birthday) {
        super(BarcodeType.MyCard);
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.org = org;
        this.message = message;
        this.birthday = birthday;
    }

    // Each bit set in mask replaces the matching argument with its default "".
    public MecardData(String name, String phone, String email, String address, String org, String message, String birthday, int mask, DefaultConstructorMarker marker) {
        // Mask 96 sets bits 32 and 64, so message and birthday become empty.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : phone, (mask & 4) != 0 ? "" : email, (mask & 8) != 0 ? "" : address, (mask & 16) != 0 ? "" : org, (mask & 32) != 0 ? "" : message, (mask & 64) != 0 ? "" : birthday);
    }

    @Override
    public void generateCode() {
        // The final semicolon closes the record after the last field's own one: name "Ann" and
        // phone "1" give MECARD:N:Ann;TEL:1;;.
        setCode("MECARD:" + field("N:", name) + field("TEL:", phone) + field("EMAIL:", email) + field("ADR:", address) + field("ORG:", org) + field("NOTE:", message) + field("BDAY:", birthday) + ";");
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

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setOrg(String org) {
        this.org = org;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /** One "key:value;" field with MECARD's special characters escaped, or nothing for an empty value. */
    private static String field(String key, String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // Backslashes are doubled first, so the backslashes added before ;, : and , are not
        // doubled again: "Smith, Ann" becomes N:Smith\, Ann;.
        return key + value.replace("\\", "\\\\").replace(";", "\\;").replace(":", "\\:").replace(",", "\\,") + ";";
    }
}
