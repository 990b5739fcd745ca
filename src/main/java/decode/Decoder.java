/*
 * Reads every barcode it can find in an Android Bitmap and returns each distinct one as a
 * ResultDetail. decode copies the pixels and wraps them for ZXing with a hybrid binarizer. It then
 * runs a QR-only multi-reader and then a multi-format one over the same image. contains drops any
 * result whose format and text match an earlier entry.
 */
package decode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import exception.ScanException;
import model.ResultDetail;

/**
 * Finds every code in a picture with ZXing: all QR codes, then codes of any format, each code once.
 */
public final class Decoder {
    private final DecodeOptions options;

    public Decoder(DecodeOptions options) {
        this.options = options;
    }

    public ArrayList<ResultDetail> decode(Context context, Bitmap bitmap) throws ScanException {
        ArrayList<ResultDetail> details = new ArrayList<>();
        // Only these two flags are read from options. With both false the bitmap is never touched
        // and the empty list comes back.
        if (!options.getZxingEnabled() && !options.getGvEnabled()) {
            return details;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One packed ARGB int per pixel, so a 640 by 480 bitmap needs 307,200 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // The QR reader runs first. A QR code that the generic reader finds again with the
            // same text keeps its QR-pass entry, and the second copy is dropped.
            MultipleBarcodeReader[] readers = {new QRCodeMultiReader(), new GenericMultipleBarcodeReader(new MultiFormatReader())};
            for (MultipleBarcodeReader reader : readers) {
                Result[] results;
                try {
                    results = reader.decodeMultiple(image, hints);
                } catch (NotFoundException e) {
                    // Finding nothing is normal for one reader, and the next reader still runs.
                    continue;
                }
                for (Result result : results) {
                    if (!contains(details, result)) {
                        details.add(new ResultDetail(result.getTimestamp(), result.getBarcodeFormat(), result.getText(), false, result.getRawBytes(), null));
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any other runtime failure discards the codes already gathered and surfaces as a
            // checked ScanException with the cause attached.
            throw new ScanException("decode failed", e);
        }
        return details;
    }

    private static boolean contains(ArrayList<ResultDetail> details, Result result) {
        for (ResultDetail detail : details) {
            // Two entries count as the same only if format and text both match, so equal text in
            // two formats is kept twice.
            if (detail.getFormat() == result.getBarcodeFormat() && detail.getText().equals(result.getText())) {
                return true;
            }
        }
        return false;
    }
}
