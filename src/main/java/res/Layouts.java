/*
 * Re-exports one layout resource id from the app's R class.
 */
package res;

import com.simple.app.qrcodeqr.barcode.R;

/** Layout of an FAQ row. */
public final class Layouts {
    public static final int adapter_faq = R.layout.adapter_faq;

    private Layouts() {
    }
}
