/*
 * Writes a Data Matrix code with the project's writer, draws it as pixels and reads it back with
 * the project's reader to confirm the text and format survive. It also checks that the writer
 * refuses any other format.
 */
package datamatrix;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import org.junit.Test;

/** The project's Data Matrix writer and reader: a code written is read back. */
public class DataMatrixRoundTripTest {

    private static BinaryBitmap toBitmap(BitMatrix m) {
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major: pixel (x, y) sits at y*w + x. Set modules become opaque black and
                // unset modules opaque white.
                px[y * w + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer turns the luminance back into black and white for the reader.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
    }

    @Test
    public void writtenCodeReadsBack() throws Exception {
        // Text with letters, a space and digits, on a 200 by 200 target.
        BitMatrix matrix = new DataMatrixWriter().encode("Hello 12345", BarcodeFormat.DATA_MATRIX, 200, 200);
        Result result = new DataMatrixReader().decode(toBitmap(matrix));
        assertEquals("Hello 12345", result.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, result.getBarcodeFormat());
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherFormatIsRefused() throws Exception {
        // Only DATA_MATRIX is accepted; asking for QR_CODE must throw IllegalArgumentException.
        new DataMatrixWriter().encode("x", BarcodeFormat.QR_CODE, 100, 100);
    }
}
