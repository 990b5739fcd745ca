/*
 * Builds result handlers through ResultHandlerFactory from scanned QR text and checks what each
 * named action launches. A table drives one handler per row, performs the row's action key, and
 * compares the action and data of the next intent Robolectric recorded on the activity. The Wi-Fi
 * case is checked on its own because it has two effects: the password goes to the clipboard and
 * the system Wi-Fi settings screen opens.
 */
package actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.scan.ResultHandlerConfig;
import app.scan.ResultHandlerFactory;
import model.ResultDetail;

/** Each handler action starts its intent; Copy puts the text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultActionsTest {

    @Test
    public void actionsStartTheirIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Rows built with a fresh default config expect the Google URL, so the search engine comes
        // from the config and not from the scanned text.
        ResultHandlerConfig bing = new ResultHandlerConfig();
        bing.setSource(ResultActions.SearchEngine.Bing);
        // Each row's scanned text doubles as the assertion message, so a failing row is named; the
        // space in hello world is expected as %20, and the SMS and email rows expect only
        // smsto:123 and mailto:, so message bodies are not part of the data URI.
        Object[][] cases = {
                // scanned text, config, action key, intent action, intent data
                {"https://example.com/a", new ResultHandlerConfig(), "Open", Intent.ACTION_VIEW, "https://example.com/a"},
                {"tel:123", new ResultHandlerConfig(), "Call", Intent.ACTION_DIAL, "tel:123"},
                {"hello world", new ResultHandlerConfig(), "WebSearch", Intent.ACTION_VIEW, "https://www.google.com/search?q=hello%20world"},
                {"hello world", bing, "WebSearch", Intent.ACTION_VIEW, "https://www.bing.com/search?q=hello%20world"},
                {"SMSTO:123:hi", new ResultHandlerConfig(), "SendSMS", Intent.ACTION_SENDTO, "smsto:123"},
                {"MATMSG:TO:a@b.com;SUB:s;BODY:b;;", new ResultHandlerConfig(), "SendEmail", Intent.ACTION_SENDTO, "mailto:"},
                {"geo:1.5,2.5", new ResultHandlerConfig(), "ShowMap", Intent.ACTION_VIEW, "geo:1.5,2.5"},
                {"fb://profile/android", new ResultHandlerConfig(), "Open", Intent.ACTION_VIEW, "fb://profile/android"},
        };
        for (Object[] c : cases) {
            ResultHandlerFactory.Companion.createHandler(activity, new ResultDetail(1L, BarcodeFormat.QR_CODE, (String) c[0], false), (ResultHandlerConfig) c[1])
                    .performAction((String) c[2]);
            // getNextStartedActivity consumes the recorded intent, so each row reads exactly the
            // one its own action started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals((String) c[0], c[3], intent.getAction());
            assertEquals((String) c[0], c[4], intent.getDataString());
        }
        ResultHandlerFactory.Companion.createHandler(activity, new ResultDetail(1L, BarcodeFormat.QR_CODE, "WIFI:S:guest;T:WPA;P:secret;;", false), new ResultHandlerConfig())
                .performAction("ConnectWifi");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
