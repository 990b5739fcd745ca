/*
 * Starts the scan result flow for an EAN-13 code while a local ProductServer serves rows from a
 * TSV file. It checks that the opened screen lists either the product card or the plain code. The
 * server's URL is passed through a system property that setUp sets and tearDown clears, and
 * tearDown also stops the server. lookUp lets BaseScanResultActivity.start choose the screen, then
 * builds that screen from the captured intent. It waits for the lookup and the ad wait, then lays
 * out the result list so its rows can be read.
 */
package scanresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.AmazonQRsimpleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.RemoteConfig;
import app.server.ProductServer;
import model.ResultDetail;

/** A product code is looked up on the product server: a match shows the product card, no match the plain code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductLookupTest {
    private ProductServer server;

    @Before
    public void setUp() throws Exception {
        // Binds the application and opens a new database and scan history before the server
        // starts.
        ScanTestSupport.init();
        server = new ProductServer(new File("stubs/app/server/products.tsv"));
        System.setProperty("product.server.url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("product.server.url");
    }

    private static RecyclerView lookUp(String code) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseScanResultActivity.start(host, new ResultDetail(System.currentTimeMillis(), BarcodeFormat.EAN_13, code, false), BaseScanResultActivity.ScanFrom.Camera);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // An EAN-13 scan must be routed to AmazonQRsimpleActivity; any other screen fails here,
        // before the lookup.
        assertEquals(AmazonQRsimpleActivity.class.getName(), intent.getComponent().getClassName());
        AmazonQRsimpleActivity activity = Robolectric.buildActivity(AmazonQRsimpleActivity.class, intent).setup().get();
        // The request runs on the IO dispatcher; the screen shows its answer after the ad wait.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ScanTestSupport.idle();
        }
        // idleFor moves the main-looper clock forward by the ad wait in milliseconds, running
        // delayed tasks without waiting in real time.
        ScanTestSupport.idleFor(RemoteConfig.getRemoteAdWaitTimeResult());
        return ScanTestSupport.layout(activity.findViewById(R.id.rv_result));
    }

    @Test
    public void matchShowsProductCard() throws Exception {
        RecyclerView rows = lookUp("4006381333931");
        assertEquals("Stabilo Boss Highlighter", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_amazon_title)).getText().toString());
        // The price is expected as a low~high range with one decimal on each bound.
        assertEquals("$1.5~$3.0", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_amazon_price)).getText().toString());
        // The picture is downloaded on its own thread and applied on the main looper.
        ImageView picture = rows.getChildAt(0).findViewById(R.id.iv_amazon);
        // Polls up to 50 times and stops as soon as a drawable is set. The assertion below fails
        // only if none arrived within about 5 s.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            Thread.sleep(100);
            ScanTestSupport.idle();
        }
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void noMatchShowsPlainCode() throws Exception {
        RecyclerView rows = lookUp("5901234123457");
        // With no matching product, the first row is the plain value row, so the code is read from
        // tv_value and not from the card views.
        assertEquals("5901234123457", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }
}
