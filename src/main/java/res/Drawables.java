/*
 * Re-exports two drawable ids from the app's R class, and the private constructor blocks
 * instances.
 */
package res;

import com.simple.app.qrcodeqr.barcode.R;

/** Icons of the FAQ rows. */
public final class Drawables {
    public static final int ic_expanded = R.drawable.ic_faq_expanded;
    public static final int ic_collapsed = R.drawable.ic_faq_collapsed;

    private Drawables() {
    }
}
