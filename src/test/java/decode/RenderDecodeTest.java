/*
 * Draws created codes with BitmapRenderer and decodes them back with Decoder. It covers one QR and
 * one CODE_128 code, one image holding two codes side by side, and a blank image. Results are
 * compared by text and format, and the two-code case is compared as a set, so the decode order
 * does not matter.
 */
package decode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;

import app.qrcode.render.BitmapRenderer;
import app.qrcode.render.RenderOptions;
import creator.BaseCreator;
import model.ResultDetail;
import qrmodel.TextModel;

/** A created code drawn by BitmapRenderer is read back by Decoder; one picture may hold several codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenderDecodeTest {

    private static Bitmap render(BaseCreator creator) {
        // Every picture uses the same RenderOptions, so renders of the same kind come out the same
        // size, which the two-code test relies on.
        return BitmapRenderer.createBitmap(creator, new RenderOptions(0, 0, null, null, 15, null));
    }

    private static ArrayList<ResultDetail> decode(Bitmap bitmap) throws Exception {
        // Uses default DecodeOptions and returns one ResultDetail per code found.
        return new Decoder(new DecodeOptions()).decode(RuntimeEnvironment.getApplication(), bitmap);
    }

    @Test
    public void createdCodesReadBack() throws Exception {
        TextModel qr = new TextModel("https://example.com/?q=1");
        // build() must run first so getContent holds the text that is drawn.
        qr.build();
        BaseCreator oneD = new BaseCreator("ABC-123");
        // Not built; the content given to the constructor is what is compared after decoding, and
        // the format set here must come back unchanged.
        oneD.setFormat(BarcodeFormat.CODE_128);
        for (BaseCreator creator : new BaseCreator[]{qr, oneD}) {
            ArrayList<ResultDetail> results = decode(render(creator));
            assertEquals(1, results.size());
            assertEquals(creator.getContent(), results.get(0).getText());
            assertEquals(creator.getFormat(), results.get(0).getFormat());
        }
    }

    @Test
    public void pictureWithTwoCodesGivesTwoResults() throws Exception {
        BaseCreator first = new BaseCreator("first code");
        BaseCreator second = new BaseCreator("second code");
        Bitmap left = render(first);
        Bitmap right = render(second);
        // The combined image is twice as wide as one render. One w*h buffer is reused for both
        // halves, so the right render must be at least as large as the left.
        int w = left.getWidth(), h = left.getHeight();
        int[] pixels = new int[w * h];
        Bitmap both = Bitmap.createBitmap(2 * w, h, Bitmap.Config.ARGB_8888);
        left.getPixels(pixels, 0, w, 0, 0, w, h);
        both.setPixels(pixels, 0, w, 0, 0, w, h);
        right.getPixels(pixels, 0, w, 0, 0, w, h);
        // Writes the right code at x offset w, next to the left one, using a stride of w.
        both.setPixels(pixels, 0, w, w, 0, w, h);
        HashSet<String> texts = new HashSet<>();
        for (ResultDetail detail : decode(both)) {
            texts.add(detail.getText());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("first code", "second code")), texts);
    }

    @Test
    public void pictureWithoutCodeGivesNoResult() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An all-white 200 by 200 image must give an empty list, not an error.
        blank.eraseColor(0xFFFFFFFF);
        assertEquals(0, decode(blank).size());
    }
}
