/*
 * generateCode puts tel: before the number as given, so 123 gives tel:123.
 */
package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;

public final class TelData extends BaseCreator {
    private String phone;

    public TelData(String phone) {
        super(BarcodeType.Tel);
        this.phone = phone;
    }

    @Override
    public void generateCode() {
        setCode("tel:" + phone);
    }

}
