/*
 * Creator model for a Viber contact code.
 */
package qrmodel;

import creator.BarcodeType;
import creator.BaseCreator;

public final class ViberModel extends BaseCreator {
    private String phone;

    public ViberModel(String phone) {
        super(BarcodeType.Viber);
        this.phone = phone;
    }

    @Override
    public void generateCode() {
        setCode("viber://add?number=" + phone);
    }

}
