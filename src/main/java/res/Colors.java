/*
 * Re-exports colour resource ids from the app's R class under shorter names, and cannot be
 * instantiated.
 */
package res;

import com.simple.app.qrcodeqr.barcode.R;

/** Colours of the FAQ rows. */
public final class Colors {
    public static final int highlight = R.color.faq_highlight;
    public static final int link = R.color.faq_link;

    private Colors() {
    }
}
