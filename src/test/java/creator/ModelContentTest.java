/*
 * Checks every creator model: after build(), its content must match the expected text exactly, and
 * ResultParser must classify that text as the model's own format. Each row of the table holds a
 * model, its expected content and its expected parsed format.
 */
package creator;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;

import app.qr.model.CalendarQRContent;
import app.qr.model.ContactsQRContent;
import app.qr.model.EmailQRContent;
import app.qr.model.FacebookModel;
import app.qr.model.InstagramModel;
import app.qr.model.MecardData;
import app.qr.model.PaypalModel;
import app.qr.model.SmsData;
import app.qr.model.SpotifyData;
import app.qr.model.TelData;
import app.qr.model.TwitterModel;
import app.qr.model.WhatsAppModel;
import app.qr.model.WifiModel;
import model.ResultDetail;
import parse.ResultFormat;
import parser.ResultParser;
import qrmodel.TextModel;
import qrmodel.ViberModel;
import qrmodel.WebsiteModel;

/** Each creator model builds the content of its kind, and that content parses back as that kind. */
public class ModelContentTest {

    @Test
    public void eachModelBuildsItsContent() {
        // The empty third argument adds no line to the event; only SUMMARY, DESCRIPTION, DTSTART
        // and DTEND appear.
        CalendarQRContent calendar = new CalendarQRContent("shopping", "have fun", "", "20210420T143024", "20210420T153024");
        ContactsQRContent contact = new ContactsQRContent("demo", "123", "a@b.com");
        // Empty fields are left out, and the ";" inside "a;b" is escaped as "a\;b" so it does not
        // end the NOTE field.
        MecardData card = new MecardData("demo", "123", "", "", "Android", "a;b", "20210420");
        Object[][] cases = {
                {new TextModel("qrcode"), "qrcode", ResultFormat.TEXT},
                {new WebsiteModel("www.google.com"), "https://www.google.com", ResultFormat.URI},
                {new WifiModel("guest", "12345678", WifiModel.WifiEncryption.WPA), "WIFI:S:guest;T:WPA;P:12345678;;", ResultFormat.WIFI},
                {new WifiModel("guest", "x", WifiModel.WifiEncryption.NONE), "WIFI:S:guest;;", ResultFormat.WIFI},
                {new WifiModel("my;net", "pa:ss", WifiModel.WifiEncryption.WPA), "WIFI:S:my\\;net;T:WPA;P:pa\\:ss;;", ResultFormat.WIFI},
                {contact, "BEGIN:VCARD\nVERSION:3.0\nN:demo\nFN:demo\nTEL;HOME;VOICE:123\nEMAIL;PREF;INTERNET:a@b.com\nEND:VCARD", ResultFormat.ADDRESSBOOK},
                {card, "MECARD:N:demo;TEL:123;ORG:Android;NOTE:a\\;b;BDAY:20210420;;", ResultFormat.ADDRESSBOOK},
                {new TelData("123456789"), "tel:123456789", ResultFormat.TEL},
                {new EmailQRContent("a@b.com", "meeting", "have fun"), "MATMSG:TO:a@b.com;SUB:meeting;BODY:have fun;;", ResultFormat.EMAIL_ADDRESS},
                {new SmsData("123456789", "hello"), "SMSTO:123456789:hello", ResultFormat.SMS},
                {calendar, "BEGIN:VEVENT\nSUMMARY:shopping\nDESCRIPTION:have fun\nDTSTART:20210420T143024\nDTEND:20210420T153024\nEND:VEVENT", ResultFormat.CALENDAR},
                {new FacebookModel("android"), "fb://profile/android", ResultFormat.FACEBOOK},
                {new FacebookModel("https://www.facebook.com/android"), "https://www.facebook.com/android", ResultFormat.FACEBOOK},
                {new InstagramModel("android"), "instagram://user?username=android", ResultFormat.INSTAGRAM},
                {new TwitterModel("android"), "twitter://user?screen_name=android", ResultFormat.TWITTER},
                {new PaypalModel("demo"), "https://www.paypal.me/demo", ResultFormat.PAYPAL},
                {new WhatsAppModel("123"), "whatsapp://send?phone=123", ResultFormat.WHATSAPP},
                {new ViberModel("+1123466"), "viber://add?number=+1123466", ResultFormat.VIBER},
                {new SpotifyData("jack", "you"), "spotify:search:jack;you", ResultFormat.SPOTIFY},
        };
        for (Object[] c : cases) {
            BaseCreator creator = (BaseCreator) c[0];
            // build() must run before getContent, because the content is produced there.
            creator.build();
            assertEquals(c[1], creator.getContent());
            // Wraps the content as a QR scan result and parses it, so each content text must be
            // recognised as its own kind; the content is the failure message.
            assertEquals(creator.getContent(), c[2], ResultParser.parseResult(new ResultDetail(1L, BarcodeFormat.QR_CODE, creator.getContent(), false)).getFormat());
        }
    }
}
