package app.resources;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Exposes two dialog theme (style) resource ids as static constants.
 */
public final class StringResourceIds {
  public static final int bottomSheetTheme = R.style.bottomSheetDialogTheme;
  
  public static final int SECOND_STRING_ID = R.style.dialogTheme;
  
}
