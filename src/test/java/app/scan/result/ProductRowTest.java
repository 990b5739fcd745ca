/*
 * Builds single ResultAdapter rows and checks which holder each item type yields and what the code
 * and product rows show. bind wraps one ResultItem in a new adapter whose listener overrides
 * nothing, asks for the view type at position 0, then creates and binds that holder, so every call
 * yields one fresh row. Item type 0 gives the loading placeholder, 1 the field row with the code
 * and its country, and 2 the product card filled from a ProductInfo. The tests run in English so
 * the country name text is fixed.
 */
package app.scan.result;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.server.ProductInfo;
import item.ResultItem;
import model.ResultDetail;

/** The product result row: loading, the scanned code with its country, or the product card with its price range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "en")
public class ProductRowTest {

    private static ResultViewHolder bind(Activity activity, ResultItem item) {
        ResultAdapter adapter = new ResultAdapter(activity, item, new ResultAdapter.ItemListener() {
        });
        // The FrameLayout only serves as the parent for inflation; the holder is never added to
        // it.
        ResultViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void rowsShowCodeCountryAndPrices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same digits under two formats, so the country line differs only by format.
        ResultDetail ean = new ResultDetail(0L, BarcodeFormat.EAN_13, "4006381333931", false);
        ResultDetail qr = new ResultDetail(0L, BarcodeFormat.QR_CODE, "4006381333931", false);

        // Type 0 with no code, detail or product info must still give a holder: the empty
        // placeholder.
        assertEquals(EmptyViewHolder.class, bind(activity, new ResultItem(0, null, null, null)).getClass());

        FieldViewHolder code = (FieldViewHolder) bind(activity, new ResultItem(1, "4006381333931", ean, null));
        assertEquals("4006381333931", code.getValue().getText().toString());
        // The area line joins the country found for the code and the format name with ", ".
        assertEquals("Germany, EAN_13", code.getArea().getText().toString());
        // Only EAN-13 and UPC-A carry a country; other formats hide the line.
        assertEquals(View.GONE, ((FieldViewHolder) bind(activity, new ResultItem(1, "4006381333931", qr, null))).getArea().getVisibility());

        // The two numbers are shown as a price range, so 1.5 and 3.0 come out as "$1.5~$3.0".
        ProductInfo info = new ProductInfo("", "Highlighter", 1.5, 3.0, "", "https://example.com/p");
        AmazonViewHolder card = (AmazonViewHolder) bind(activity, new ResultItem(2, "4006381333931", ean, info));
        assertEquals("Highlighter", card.getTitle().getText().toString());
        assertEquals("$1.5~$3.0", card.getPrice().getText().toString());
        assertEquals("4006381333931", card.getCode().getText().toString());
        // A missing price leaves the price line empty.
        ProductInfo noPrice = new ProductInfo("", "Highlighter", 0.0, 3.0, "", "");
        // A low price of 0.0 counts as missing: the line is empty even though the high price is
        // 3.0.
        assertEquals("", ((AmazonViewHolder) bind(activity, new ResultItem(2, "4006381333931", ean, noPrice))).getPrice().getText().toString());
    }
}
