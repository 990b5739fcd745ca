/*
 * Round-trips a ResultDetail through toJson and ResultDetail.Companion.parse, and a BaseCreator
 * through toJsonObject and BaseCreator.Companion.fromJson. It checks that every field the screens
 * pass survives the string form, including raw bytes and a Rect.
 */
package model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import creator.BarcodeType;
import creator.BaseCreator;

/** A scanned code and a code to create pass between screens as JSON and come back whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerializationTest {

    @Test
    public void jsonRoundTrips() throws Exception {
        // Every field gets a non-default value: favourite true, two raw bytes, a note and a Rect.
        // A field dropped by the JSON therefore fails its own assertion.
        ResultDetail detail = new ResultDetail(42L, BarcodeFormat.EAN_13, "4006381333931", true, new byte[]{1, 2}, "note", new Rect(1, 2, 3, 4));
        ResultDetail back = ResultDetail.Companion.parse(detail.toJson().toString());
        assertEquals(42L, back.getTime());
        assertEquals(BarcodeFormat.EAN_13, back.getFormat());
        assertEquals("4006381333931", back.getText());
        assertEquals(true, back.isFavorite());
        assertArrayEquals(new byte[]{1, 2}, back.getRawData());
        assertEquals("note", back.getExtraInfo());
        assertEquals(new Rect(1, 2, 3, 4), back.getRect());

        BaseCreator creator = new BaseCreator(BarcodeType.Website);
        // generate runs before setText. The copy must keep generate's argument as the formatted
        // text and setText's value as the text, so the two have to be stored separately.
        creator.generate("example");
        creator.setText("https://example.com");
        creator.setBarcodeFormat(BarcodeFormat.CODE_128);
        creator.setFavorite(true);
        BaseCreator copy = BaseCreator.Companion.fromJson(creator.toJsonObject().toString());
        assertEquals(BarcodeType.Website, copy.getBarcodeType());
        assertEquals("https://example.com", copy.getText());
        assertEquals("example", copy.getFormattedText());
        assertEquals(BarcodeFormat.CODE_128, copy.getBarcodeFormat());
        assertEquals(true, copy.isFavorite());
    }
}
