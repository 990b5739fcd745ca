/*
 * Encodes a creator's content into a barcode matrix with ZXing and paints it into a
 * black-and-white ARGB_8888 bitmap of the size given by the render options. It also reports
 * whether a ZXing format is one of four two-dimensional types.
 */
package app.qrcode.render

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import converter.FormatConverter
import creator.BaseCreator
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

object BitmapRenderer {

    @JvmStatic
    fun createBitmap(
        createResultModel: BaseCreator,
        createConfig: RenderOptions
    ): Bitmap {

        // The UTF-8 bytes are reread as ISO-8859-1, so each byte becomes one char; for example,
        // "é" turns into two chars. If this throws, the raw content is encoded instead.
        val content = try {
            String(
                createResultModel.getContent().toByteArray(Charsets.UTF_8),
                Charsets.ISO_8859_1
            )
        } catch (e: Exception) {
            createResultModel.getContent()
        }

        val bitMatrix: BitMatrix? = MultiFormatWriter().encode(
            content,
            FormatConverter.convert(createResultModel.getFormat()),
            createConfig.width(),
            createConfig.height()
        )

        // Row-major buffer indexed y * width + x: with width 200, pixel (3, 2) sits at 403. When
        // the matrix is null, every entry stays 0, which is a fully transparent pixel in ARGB.
        val pixels = IntArray(createConfig.width() * createConfig.height())

        if (bitMatrix != null) {
            for (y in 0 until createConfig.height()) {
                for (x in 0 until createConfig.width()) {
                    pixels[y * createConfig.width() + x] =
                        if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
        }

        val bitmap = Bitmap.createBitmap(
            createConfig.width(),
            createConfig.height(),
            Bitmap.Config.ARGB_8888
        )
        bitmap.setPixels(
            pixels,
            0,
            createConfig.width(),
            0,
            0,
            createConfig.width(),
            createConfig.height()
        )
        return bitmap
    }

    /**
     * Null gives false, and only QR_CODE, DATA_MATRIX, MAXICODE and AZTEC give true.
     */
    @JvmStatic
    fun is2DFormat(format: BarcodeFormat?): Boolean {

        if (format == null) {
            return false
        }

        return when (format) {
            BarcodeFormat.QR_CODE,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.MAXICODE,
            BarcodeFormat.AZTEC -> true
            else -> false
        }
    }
}
