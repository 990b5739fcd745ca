/*
 * Holds a number and a text; generateCode writes the current values as SMSTO text through setCode,
 * so it must run again after a setter.
 */
package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SmsData extends BaseCreator {
    private String phone;
    private String message;

    public SmsData(String phone, String message) {
        super(BarcodeType.Sms);
        this.phone = phone;
        this.message = message;
    }

    // Each bit set in mask replaces the matching argument with its default "".
    public SmsData(String phone, String message, int mask, DefaultConstructorMarker marker) {
        // Mask 2 empties only the message.
        this((mask & 1) != 0 ? "" : phone, (mask & 2) != 0 ? "" : message);
    }

    @Override
    public void generateCode() {
        // Both parts are always written: phone "123" with an empty message gives SMSTO:123:.
        setCode("SMSTO:" + phone + ":" + message);
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

}
