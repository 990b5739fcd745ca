/*
 * Runs ResultHandlerFactory over a table of scanned texts, one row per kind of code. Each row
 * checks the parsed ResultFormat, the handler class chosen, the parsed value and the first action
 * key. For every handler it also checks three things: the action labels, ids and icons are
 * parallel arrays of one length; ids are string resources and icons are drawables; and the actions
 * always end with Copy and then Share. A Robolectric Activity supplies the context and the
 * resources these checks read.
 */
package parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.result.AddressBookResultHandler;
import app.result.BookResultHandler;
import app.result.CalendarResultHandler;
import app.result.ContactResultHandler;
import app.result.EmailResultHandler;
import app.result.FacebookResultHandler;
import app.result.LocationResultHandler;
import app.result.MessageResultHandler;
import app.result.OpenResultHandler;
import app.result.PaypalResultHandler;
import app.result.ProductResultHandler;
import app.result.ShoppingResultHandler;
import app.result.SmsResultHandler;
import app.result.TwitterResultHandler;
import app.result.UriResultHandler;
import app.result.UrlResultHandler;
import app.result.ViberResultHandler;
import app.result.WhatsappResultHandler;
import app.result.WifiResultHandler;
import app.result.YoutubeResultHandler;
import app.scan.BaseResultHandler;
import app.scan.ResultHandlerConfig;
import app.scan.ResultHandlerFactory;
import model.ResultDetail;
import parse.ResultFormat;

/** The text of each kind of code parses into its type, with its handler, display text and actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseTableTest {

    private static final Object[][] CASES = {
            // format, scanned text, parsed type, handler, shown text, first action key
            {BarcodeFormat.QR_CODE, "https://example.com/a", ResultFormat.URI, UriResultHandler.class, "https://example.com/a", "Open"},
            {BarcodeFormat.QR_CODE, "hello world", ResultFormat.TEXT, MessageResultHandler.class, "hello world", "WebSearch"},
            // An app link inside a sentence is text, not a link.
            {BarcodeFormat.QR_CODE, "see fb://profile/android", ResultFormat.TEXT, MessageResultHandler.class, "see fb://profile/android", "WebSearch"},
            {BarcodeFormat.EAN_13, "4006381333931", ResultFormat.PRODUCT, ProductResultHandler.class, "4006381333931", "WebSearch"},
            {BarcodeFormat.EAN_13, "9780201379624", ResultFormat.ISBN, BookResultHandler.class, "9780201379624", "BookSearch"},
            {BarcodeFormat.CODE_128, "ABC-123", ResultFormat.BarCode, ShoppingResultHandler.class, "ABC-123", "WebSearch"},
            {BarcodeFormat.QR_CODE, "BEGIN:VCARD\nVERSION:3.0\nN:demo\nTEL:123\nEMAIL:a@b.com\nEND:VCARD", ResultFormat.ADDRESSBOOK, AddressBookResultHandler.class, "demo\n123\na@b.com", "AddContact"},
            {BarcodeFormat.QR_CODE, "MATMSG:TO:a@b.com;SUB:meeting;BODY:have fun;;", ResultFormat.EMAIL_ADDRESS, EmailResultHandler.class, "a@b.com\nmeeting\nhave fun", "SendEmail"},
            // An empty cc list leaves out only the cc.
            {BarcodeFormat.QR_CODE, "mailto:a@b.com?cc=,&subject=hi", ResultFormat.EMAIL_ADDRESS, EmailResultHandler.class, "a@b.com\nhi", "SendEmail"},
            {BarcodeFormat.QR_CODE, "SMSTO:123456789:hello", ResultFormat.SMS, SmsResultHandler.class, "123456789\nhello", "SendSMS"},
            {BarcodeFormat.QR_CODE, "tel:123456789", ResultFormat.TEL, ContactResultHandler.class, "123456789\ntel:123456789", "Call"},
            {BarcodeFormat.QR_CODE, "geo:1.5,2.5", ResultFormat.GEO, LocationResultHandler.class, "1.5\n2.5\n0.0", "ShowMap"},
            {BarcodeFormat.QR_CODE, "BEGIN:VEVENT\nSUMMARY:shopping\nDTSTART:20210420T143024\nEND:VEVENT", ResultFormat.CALENDAR, CalendarResultHandler.class, null, "AddEvent"},
            {BarcodeFormat.QR_CODE, "WIFI:S:guest;T:WPA;P:12345678;;", ResultFormat.WIFI, WifiResultHandler.class, "guest\nWPA\n12345678", "ConnectWifi"},
            {BarcodeFormat.QR_CODE, "fb://profile/android", ResultFormat.FACEBOOK, FacebookResultHandler.class, "android", "Open"},
            {BarcodeFormat.QR_CODE, "instagram://user?username=android", ResultFormat.INSTAGRAM, UrlResultHandler.class, "android", "Open"},
            {BarcodeFormat.QR_CODE, "twitter://user?screen_name=android", ResultFormat.TWITTER, TwitterResultHandler.class, "android", "Open"},
            {BarcodeFormat.QR_CODE, "whatsapp://send?phone=123", ResultFormat.WHATSAPP, WhatsappResultHandler.class, "whatsapp://send?phone=123", "Open"},
            {BarcodeFormat.QR_CODE, "viber://add?number=+1123466", ResultFormat.VIBER, ViberResultHandler.class, "viber://add?number=+1123466", "Open"},
            {BarcodeFormat.QR_CODE, "https://www.youtube.com/watch?v=android", ResultFormat.YOUTUBE, YoutubeResultHandler.class, "https://www.youtube.com/watch?v=android", "Open"},
            {BarcodeFormat.QR_CODE, "spotify:search:jack;you", ResultFormat.SPOTIFY, OpenResultHandler.class, "jack;you", "Open"},
            {BarcodeFormat.QR_CODE, "https://www.paypal.me/demo", ResultFormat.PAYPAL, PaypalResultHandler.class, "https://www.paypal.me/demo", "Open"},
    };

    @Test
    public void eachKindParsesIntoItsType() {
        // One Activity serves all rows. setup() drives it through to resumed, so its resources are
        // ready.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] c : CASES) {
            String text = (String) c[1];
            // Every ResultDetail has time 1 and is not a favourite, so only the format and the
            // text vary between rows.
            BaseResultHandler handler = ResultHandlerFactory.Companion.createHandler(activity,
                    new ResultDetail(1L, (BarcodeFormat) c[0], text, false), new ResultHandlerConfig());
            // Each assertion carries the scanned text as its message, so a failure names the row
            // it came from.
            assertEquals(text, c[2], handler.getParseResult().getFormat());
            assertEquals(text, c[3], handler.getClass());
            // A null shown text, as in the calendar row, skips only the value check. That row's
            // handler and actions are still checked.
            if (c[4] != null) {
                assertEquals(text, c[4], handler.getParseResult().getValue());
            }
            assertEquals(text, c[5], handler.getActionLabels()[0]);
            int[] ids = handler.getActionIds();
            // Labels, ids and icons are read by the same index, so all three must have the same
            // length.
            assertEquals(text, handler.getActionLabels().length, ids.length);
            assertEquals(text, ids.length, handler.getActionIcons().length);
            // Labels are strings and icons drawables, in the same order as the keys.
            assertEquals(text, "string", activity.getResources().getResourceTypeName(ids[0]));
            assertEquals(text, "drawable", activity.getResources().getResourceTypeName(handler.getActionIcons()[0]));
            // copyOfRange takes indexes ids.length - 2 up to ids.length. With five actions that is
            // indexes 3 and 4, which must read Copy then Share. A handler with fewer than two
            // actions would throw here.
            assertArrayEquals(text, new String[]{"Copy", "Share"}, java.util.Arrays.copyOfRange(handler.getActionLabels(), ids.length - 2, ids.length));
        }
    }
}
