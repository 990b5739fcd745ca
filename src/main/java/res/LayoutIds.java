/*
 * Re-exports two layout resource ids from the app's R class, and holds no state and cannot be
 * created.
 */
package res;

import com.simple.app.qrcodeqr.barcode.R;

/** Layouts of the feedback photo rows. */
public final class LayoutIds {
    public static final int photo_add_item = R.layout.adapter_photo_add;
    public static final int photo_item = R.layout.adapter_photo;

    private LayoutIds() {
    }
}
