/*
 * Both constants are style ids, not style objects; they take effect only when passed as a theme.
 */
package app.resources;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Exposes two dialog theme (style) resource ids as static constants.
 */
public final class StyleResources {
  public static final int bottomSheetTheme = R.style.bottomSheetDialogTheme;
  
  public static final int dialogTheme = R.style.dialogTheme;
  
}
