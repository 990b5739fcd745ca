/*
 * Re-exports three string resource ids from the app's R class, and holds no state.
 */
package updateres;

import com.simple.app.qrcodeqr.barcode.R;

/** Texts of the update prompt. */
public final class UpdateStrings {
    public static final int dialogTitle = R.string.update_dialog_title;
    public static final int updateNow = R.string.update_now;
    public static final int later = R.string.update_later;
}
