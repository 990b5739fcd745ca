/*
 * Maps a barcode format to one the app draws: null and the four formats listed below become QR
 * code, and any other format is returned unchanged.
 */
package converter;

import com.google.zxing.BarcodeFormat;

/**
 * The format a code is drawn in: its own when ZXing can write it, else QR code.
 */
public final class FormatConverter {
    private FormatConverter() {
    }

    public static BarcodeFormat convert(BarcodeFormat format) {
        if (format == null) {
            return BarcodeFormat.QR_CODE;
        }
        switch (format) {
            case MAXICODE:
            case RSS_14:
            case RSS_EXPANDED:
            case UPC_EAN_EXTENSION:
                return BarcodeFormat.QR_CODE;
            // e.g. EAN_13 stays EAN_13.
            default:
                return format;
        }
    }
}
