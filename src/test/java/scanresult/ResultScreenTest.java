/*
 * Opens the scan result screen the way the scan screens do, then checks what it shows and what its
 * buttons start. open hands a ResultDetail to BaseScanResultActivity.start on a host activity,
 * builds whichever screen class the captured intent names, and advances the main looper past the
 * ad wait. press finds a button by key in getResultButtons and clicks the list row at the same
 * index. Started activities are read back from Robolectric's record rather than launched. The
 * in-app browser switch, the country code and the search engine are shared state, so each test
 * that changes one puts it back.
 */
package scanresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.ScanResulQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.WebViewQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.setting.FAQrQRsimpleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.RemoteConfig;
import app.config.UsageStats;
import app.scan.ActionIds;
import app.common2.BarcodeResultMapper;
import model.ResultDetail;
import parse.ResultFormat;
import prefs.ThemeState;
import scan.history.ScanHistoryHelper;

/** The result screen shows each type's title and buttons, and each button does its job. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultScreenTest {
    /**
     * The scan history helper returned by ScanTestSupport.init, bound to the new database each
     * test starts with.
     */
    private ScanHistoryHelper history;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        history = ScanTestSupport.init();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        useWebView(false);
        ThemeState.INSTANCE.setSearchEngine("Google");
    }

    /** The remote switch for the in-app browser; the remote config stand-in answers no value. */
    private static void useWebView(boolean on) throws Exception {
        // setBoolean with a null target writes the field as a static; setAccessible lets the field
        // be written whatever its declared access.
        java.lang.reflect.Field field = RemoteConfig.class.getDeclaredField("useWebView");
        field.setAccessible(true);
        field.setBoolean(null, on);
    }

    /** Starts the result screen for a scanned code, as the scan screens do. */
    private BaseScanResultActivity open(String text, BarcodeFormat format) throws Exception {
        BaseScanResultActivity.start(host, new ResultDetail(System.currentTimeMillis(), format, text, false), BaseScanResultActivity.ScanFrom.Camera);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // start picks the screen class from the code, so the test loads whichever class the intent
        // names and builds that.
        @SuppressWarnings("unchecked")
        Class<? extends BaseScanResultActivity> screen = (Class<? extends BaseScanResultActivity>) Class.forName(intent.getComponent().getClassName());
        BaseScanResultActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Advancing by the ad wait runs the delayed work on the main looper, so the title and
        // buttons are in place before the test reads them.
        ScanTestSupport.idleFor(RemoteConfig.getRemoteAdWaitTimeResult());
        return activity;
    }

    private static void press(BaseScanResultActivity activity, String key) {
        // The button list is laid out first so its rows exist. The click goes to the row at the
        // index matched in getResultButtons, so the two must share order.
        RecyclerView buttons = ScanTestSupport.layout(activity.findViewById(R.id.rv_result_button));
        for (int i = 0; i < activity.getResultButtons().size(); i++) {
            if (activity.getResultButtons().get(i).getKey().equals(key)) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        // Reaching here means the screen has no button with that key, which fails the test instead
        // of silently clicking nothing.
        throw new AssertionError("no button " + key);
    }

    @Test
    public void eachTypeShowsItsTitleAndItsButtonsDoTheirJobs() throws Exception {
        // A null data cell skips the data check, as in the contact, Wi-Fi and share rows. In the
        // search row the space in hello world is encoded as %20, not as a plus sign.
        Object[][] cases = {
                // scanned text, format, parsed type, button, started action, started data
                {"https://example.com/a", BarcodeFormat.QR_CODE, ResultFormat.URI, "Open", Intent.ACTION_VIEW, "https://example.com/a"},
                {"tel:123", BarcodeFormat.QR_CODE, ResultFormat.TEL, "Call", Intent.ACTION_DIAL, "tel:123"},
                {"hello world", BarcodeFormat.QR_CODE, ResultFormat.TEXT, "WebSearch", Intent.ACTION_VIEW, "https://www.google.com/search?q=hello%20world"},
                {"SMSTO:123:hi", BarcodeFormat.QR_CODE, ResultFormat.SMS, "SendSMS", Intent.ACTION_SENDTO, "smsto:123"},
                {"MATMSG:TO:a@b.com;SUB:s;BODY:b;;", BarcodeFormat.QR_CODE, ResultFormat.EMAIL_ADDRESS, "SendEmail", Intent.ACTION_SENDTO, "mailto:"},
                {"MECARD:N:Doe,John;TEL:123;;", BarcodeFormat.QR_CODE, ResultFormat.ADDRESSBOOK, "AddContact", ContactsContract.Intents.Insert.ACTION, null},
                {"geo:1.5,2.5", BarcodeFormat.QR_CODE, ResultFormat.GEO, "ShowMap", Intent.ACTION_VIEW, "geo:1.5,2.5"},
                {"WIFI:S:guest;T:WPA;P:secret;;", BarcodeFormat.QR_CODE, ResultFormat.WIFI, "ConnectWifi", Settings.ACTION_WIFI_SETTINGS, null},
                {"hello world", BarcodeFormat.QR_CODE, ResultFormat.TEXT, "Share", Intent.ACTION_CHOOSER, null},
        };
        for (Object[] c : cases) {
            BaseScanResultActivity activity = open((String) c[0], (BarcodeFormat) c[1]);
            // The shown title must equal the string resource mapped for the parsed type, so a
            // wrong parse shows up as a wrong title.
            assertEquals((String) c[0], activity.getString(BarcodeResultMapper.instance.getTitleForFormat((ResultFormat) c[2])),
                    ((TextView) activity.findViewById(R.id.tv_format)).getText().toString());
            press(activity, (String) c[3]);
            // getNextStartedActivity removes the intent it returns, so each row sees only the
            // start made by its own button.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals((String) c[0], c[4], started.getAction());
            if (c[5] != null) assertEquals((String) c[0], c[5], started.getDataString());
        }
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        BaseScanResultActivity activity = open("hello world", BarcodeFormat.QR_CODE);
        press(activity, "Copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip must hold the full scanned text.
        assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void webSearchUsesTheChosenEngine() throws Exception {
        // The engine is set before open so the screen builds its search link with it. tearDown
        // puts the default engine back.
        ThemeState.INSTANCE.setSearchEngine("Bing");
        BaseScanResultActivity activity = open("hello world", BarcodeFormat.QR_CODE);
        press(activity, "WebSearch");
        assertEquals("https://www.bing.com/search?q=hello%20world", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void linksOpenInTheInAppBrowserWhenItIsOn() throws Exception {
        useWebView(true);
        BaseScanResultActivity activity = open("https://example.com/a", BarcodeFormat.QR_CODE);
        // openResultUrl is called directly with the screen's own isWebViewEnabled answer, which
        // must follow the switch turned on above.
        activity.openResultUrl(activity, "https://example.com/a", activity.isWebViewEnabled());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewQRsimpleActivity.class.getName(), started.getComponent().getClassName());
        WebViewQRsimpleActivity browser = Robolectric.buildActivity(WebViewQRsimpleActivity.class, started).setup().get();
        // The browser screen is built from the captured intent, and its WebView's last loaded URL
        // must be the link unchanged.
        assertEquals("https://example.com/a", shadowOf((android.webkit.WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void linkOpenAndLinkRowUseTheInAppBrowserWhenItIsOn() throws Exception {
        useWebView(true);
        BaseScanResultActivity activity = open("https://example.com/a", BarcodeFormat.QR_CODE);
        press(activity, "Open");
        assertEquals(WebViewQRsimpleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clicking the value row of the result list is a second route to the link. It must open
        // the same browser screen, read with a second getNextStartedActivity because the first
        // call consumed the earlier intent.
        ScanTestSupport.layout(activity.findViewById(R.id.rv_result)).findViewById(R.id.tv_value).performClick();
        assertEquals(WebViewQRsimpleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void japaneseBookSearchShowsTheBookIcon() throws Exception {
        // countryCode is written by reflection and reset in finally, so a failing assertion still
        // leaves it as the other tests expect.
        java.lang.reflect.Field country = RemoteConfig.class.getDeclaredField("countryCode");
        country.setAccessible(true);
        country.set(null, "JP");
        try {
            BaseScanResultActivity activity = open("9784088725093", BarcodeFormat.EAN_13);
            // For this code under JP, index 2 of the button list must be book search; both its
            // label and its icon resource are checked.
            ViewGroup button = (ViewGroup) ScanTestSupport.layout(activity.findViewById(R.id.rv_result_button)).getChildAt(2);
            assertEquals(activity.getString(ActionIds.bookSearch), ((TextView) button.findViewById(R.id.tv_name)).getText().toString());
            // getCreatedFromResId gives the resource id the drawable was loaded from, so the icon
            // is compared by resource and not by pixels.
            assertEquals(R.drawable.ic_action_book_search, shadowOf(((ImageView) button.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        } finally {
            country.set(null, "0");
        }
    }

    @Test
    public void notNowOnTheFeedbackQuestionShowsTheRateDialogBeforeLeaving() throws Exception {
        // Clearing the session flag lets the feedback question appear on finish, as if no dialog
        // had been shown yet.
        UsageStats.Session.INSTANCE.setDialogShown(false);
        BaseScanResultActivity activity = open("hello world", BarcodeFormat.QR_CODE);
        // finish must be held back. After the secondary button is clicked, a rate dialog with
        // rb_rate shows and the activity is still not finishing. isFinishing turns true only after
        // that dialog is dismissed.
        activity.finish();
        ScanTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.secondary_button).performClick();
        ScanTestSupport.idle();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rb_rate));
        ShadowDialog.getLatestDialog().dismiss();
        ScanTestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteAndFaq() throws Exception {
        BaseScanResultActivity activity = open("WIFI:S:guest;T:WPA;P:secret;;", BarcodeFormat.QR_CODE);
        // The looper is idled after the click so the favourite is written before getFavorites
        // reads it.
        activity.findViewById(R.id.iv_favorite).performClick();
        ScanTestSupport.idle();
        assertEquals(1, history.getFavorites().size());
        assertEquals("WIFI:S:guest;T:WPA;P:secret;;", history.getFavorites().get(0).getText());

        activity.findViewById(R.id.iv_faq).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(FAQrQRsimpleActivity.class.getName(), faq.getComponent().getClassName());
    }

    @Test
    public void scanIsRecordedOnceInHistory() throws Exception {
        // Opening the same text twice must leave one history row, so a repeat scan updates the row
        // rather than adding one.
        open("hello world", BarcodeFormat.QR_CODE);
        open("hello world", BarcodeFormat.QR_CODE);
        assertEquals(1, history.getAllHistory().size());
    }
}
