/*
 * Exposes the bottom-sheet dialog theme resource id as one shared constant.
 */
package ob;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Theme of the full-height bottom sheets.
 */
public final class StyleIds {
    public static final int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
}
