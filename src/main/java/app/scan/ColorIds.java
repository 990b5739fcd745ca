package app.scan;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Centralized color resource IDs
 */
public final class ColorIds {
    /**
     * Aliases the generated R entry so callers share one color ID.
     */
    public static final int labelRes = R.color.label_text;
}
