/*
 * Exposes the app's light theme and dialog theme style IDs from R as static constants.
 */
package app.scan;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Centralized style resource IDs
 */
public final class StyleIds {
    public static final int themeRes = R.style.lightTheme;
    public static final int dialogThemeRes = R.style.dialogTheme;
}
