package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * WhatsApp chat message
 */
public final class WhatsAppModel extends BaseCreator {

    /**
     * Phone
     *
     */
    private String phone;

    /**
     * Instantiates a new Create whats app model.
     *
     * @param phone the phone
     */
    public WhatsAppModel(String phone) {
        // Every public constructor funnels through this one, so the checks on phone here apply to
        // all of them.
        super(BarcodeType.Whatsapp);
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.phone = phone;
    }

    /**
     * Instantiates a new Create whats app model.
     *
     */
    public WhatsAppModel() {
        // Mask 1 sets bit 0, so phone defaults to "" rather than staying null.
        this(null, 1, null);
    }

    /**
     * Instantiates a new Create whats app model.
     *
     * @param phone the phone
     * @param mask bits of the arguments that take their default value
     * @param defaultConstructorMarker the default constructor marker
     */
    public WhatsAppModel(String phone, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of mask picks the default "" for phone; otherwise the given phone is kept.
        this((mask&1) != 0 ? "" : phone);

    }

    /**
     * Generate code
     *
     */
    @Override
    public void generateCode() {
        setCode("whatsapp://send?phone="+phone);

    }

    /**
     * Equals
     *
     * @param o the o
     * @return the boolean
     */
    public boolean equals(Object o) {
        if (this != o) {
            // Equality uses phone alone, matching hashCode below.
            return o instanceof WhatsAppModel && Intrinsics.areEqual(this.phone, ((WhatsAppModel)o).phone);
        } else {
            return true;
        }
    }

    /**
     * Hash code
     *
     * @return the int
     */
    public int hashCode() {
        String phone = this.phone;
        return phone != null ? phone.hashCode() : 0;
    }

    /**
     * To string
     *
     * @return the string
     */
    public String toString() {
        return "CreateWhatsAppModel(phone=" + this.phone + ")";
    }

}
