/*
 * Re-exports two style resource ids from R, with alternateDialogTheme mapping to the dark variant.
 */
package updateres;

import com.simple.app.qrcodeqr.barcode.R;

/** Dialog themes of the update prompt. */
public final class UpdateStyles {
    public static final int defaultDialogTheme = R.style.updateDialogTheme;
    public static final int alternateDialogTheme = R.style.updateDialogThemeDark;
}
