/*
 * Drives each creator activity under Robolectric and checks what its generate button produces. The
 * table test builds each screen and clears its first field, then expects a refusal toast and no
 * started result. It then types the listed field/value pairs and matches the handed-over code text
 * against a regex. Other tests cover paths specific to one screen: the website clipboard
 * suggestion, the calendar date and time dialogs, and the WhatsApp searchable country list.
 * History is reset before each test.
 */
package com.simple.app.qrcodeqr.barcode.page.create;

import static com.simple.app.qrcodeqr.barcode.page.create.CreateTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.create.kind.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common2.DateUtil;
import creator.BaseCreator;

/** Each creator: generate is refused while its fields are empty, and makes the code of what was typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatorScreensTest {

    @Before
    public void setUp() throws Exception {
        // Reset so codes stored by generating land in an empty history.
        freshHistory();
    }

    /**
     * Packs one table row: screen class, regex for the expected code text, then alternating field
     * ids and values.
     */
    private static Object[] kind(Class<? extends Activity> screen, String expected, Object... fields) {
        return new Object[]{screen, expected, fields};
    }

    @Test
    public void eachCreatorMakesTheCodeOfItsFields() throws Exception {
        // Fixed outputs go through Pattern.quote. Contact, calendar and card use open regexes for
        // parts the typed fields don't fix. The text row expects surrounding spaces trimmed, Viber
        // expects +1 before the typed number, and calendar times must have minutes 00 or 30.
        Object[][] kinds = {
                kind(TextCreatorQRsimpleActivity.class, Pattern.quote("hello world"), R.id.etText, "  hello world "),
                kind(WebsiteCreatorQRsimpleActivity.class, Pattern.quote("https://example.com"), R.id.etWebsiteText, "example.com"),
                kind(WifiCreatorQRsimpleActivity.class, Pattern.quote("WIFI:S:Home;T:WPA;P:secret;;"), R.id.etSsid, "Home", R.id.etPassword, "secret"),
                kind(ContactsCreatorQRsimpleActivity.class, "(?s)BEGIN:VCARD.*EMAIL;PREF;INTERNET:a@b.com\nEND:VCARD", R.id.etEmailText, "a@b.com"),
                kind(TelCreatorQRsimpleActivity.class, Pattern.quote("tel:5551234"), R.id.etTelText, "5551234"),
                kind(EmailCreatorQRsimpleActivity.class, Pattern.quote("MATMSG:TO:a@b.com;SUB:;BODY:;;"), R.id.etEmailText, "a@b.com"),
                kind(SmsCreatorQRsimpleActivity.class, Pattern.quote("SMSTO:5551234:hi"), R.id.etTelText, "5551234", R.id.etTextMessageContent, "hi"),
                kind(CalendarCreatorQRsimpleActivity.class, "(?s)BEGIN:VEVENT\nSUMMARY:Party\n.*DTSTART:\\d{8}T\\d{2}[03]0\\d{2}\nDTEND:\\d{8}T\\d{2}[03]0\\d{2}\nEND:VEVENT", R.id.etTitleText, "Party"),
                kind(MecardCreatorQRsimpleActivity.class, "(?s)MECARD:N:Ann;.*BDAY:\\d{8};;", R.id.etNameText, "Ann"),
                kind(FacebookCreatorQRsimpleActivity.class, Pattern.quote("fb://profile/android"), R.id.etSocialMedia, "android"),
                kind(InstagramCreatorQRsimpleActivity.class, Pattern.quote("instagram://user?username=android"), R.id.etSocialMedia, "android"),
                kind(ViberCreatorQRsimpleActivity.class, Pattern.quote("viber://add?number=+15551234"), R.id.etPhoneNumber, "5551234"),
                kind(YoutubeCreatorQRsimpleActivity.class, Pattern.quote("https://www.youtube.com/@android"), R.id.etSocialMedia, "android"),
                kind(TwitterCreatorQRsimpleActivity.class, Pattern.quote("twitter://user?screen_name=android"), R.id.etSocialMedia, "android"),
                kind(SpotifyCreatorQRsimpleActivity.class, Pattern.quote("spotify:search:jack;you"), R.id.etArtistName, "jack", R.id.etSongName, "you"),
                kind(PaypalCreatorQRsimpleActivity.class, Pattern.quote("https://www.paypal.me/demo"), R.id.etPaypal, "demo"),
        };
        for (Object[] k : kinds) {
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) k[0];
            // A fresh activity per row, so no typed text or toast carries over between kinds.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            Object[] fields = (Object[]) k[2];
            // Website starts with "http://" typed in; clear it so the fields are empty.
            type(activity, (Integer) fields[0], "");
            // With the first listed field empty, generate must show the empty-text toast and start
            // nothing.
            activity.findViewById(R.id.btnGenerate).performClick();
            assertEquals(screen.getSimpleName(), string(R.string.toast_text_null), latestToast());
            // startedResult returns null when nothing was started, so assertNull confirms the
            // refusal.
            assertNull(screen.getSimpleName(), startedResult(activity));

            // Fields come as id/value pairs, so the loop steps by two.
            for (int i = 0; i < fields.length; i += 2) type(activity, (Integer) fields[i], (String) fields[i + 1]);
            activity.findViewById(R.id.btnGenerate).performClick();
            BaseCreator code = startedResult(activity);
            // The message names the screen and the produced text, so a failing row identifies
            // itself.
            assertTrue(screen.getSimpleName() + ": " + (code == null ? null : code.getText()),
                    code != null && Pattern.compile((String) k[1]).matcher(code.getText()).matches());
        }
    }

    @Test
    public void websiteClipWithItsSchemeReplacesThePrefix() throws Exception {
        // The clip is placed before the screen starts, so it is present when the screen reads the
        // clipboard.
        app().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, "https://example.com/a"));
        Activity activity = Robolectric.buildActivity(WebsiteCreatorQRsimpleActivity.class).setup().get();
        idle();
        // Tapping the suggestion fills the field; the expected text shows the clip's own https
        // scheme replaces the starting prefix rather than being added to it.
        activity.findViewById(R.id.tvClipboardText).performClick();
        activity.findViewById(R.id.btnGenerate).performClick();
        assertEquals("https://example.com/a", startedResult(activity).getText());
    }

    /** A date picked for the start shows and moves the end even when the time dialog is cancelled. */
    @Test
    public void calendarDateStaysWhenTheTimeIsCancelled() throws Exception {
        Activity activity = Robolectric.buildActivity(CalendarCreatorQRsimpleActivity.class).setup().get();
        type(activity, R.id.etTitleText, "Party");
        activity.findViewById(R.id.tvStartText).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        // Three days ahead, so the picked start differs from today's date.
        later.add(Calendar.DAY_OF_MONTH, 3);
        date.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        // Confirming the date opens a time dialog, which is then cancelled.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        String shown = ((TextView) activity.findViewById(R.id.tvStartText)).getText().toString();
        // The start label shows the abbreviated month and day of the picked date.
        assertTrue(shown, shown.contains(DateUtil.instance.getMonthAbbreviation(later.get(Calendar.MONTH)) + " " + later.get(Calendar.DAY_OF_MONTH)));
        activity.findViewById(R.id.btnGenerate).performClick();
        Matcher dates = Pattern.compile("DTSTART:(\\S+)\nDTEND:(\\S+)").matcher(startedResult(activity).getText());
        assertTrue(dates.find());
        // Both stamps use the same fixed-width digits, so DTEND sorting after DTSTART as a string
        // means the end lies after the start.
        assertTrue(dates.group(2).compareTo(dates.group(1)) > 0);
    }

    /** WhatsApp puts the code picked in the searchable country list before the number. */
    @Test
    public void whatsappUsesThePickedCountryCode() throws Exception {
        Activity activity = Robolectric.buildActivity(WhatsappCreatorQRsimpleActivity.class).setup().get();
        activity.findViewById(R.id.tvCountryCode).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_search)).setText("kingdom");
        idle();
        androidx.recyclerview.widget.RecyclerView codes = dialog.findViewById(R.id.rcv_code);
        // The search narrows the list to one country.
        assertEquals(1, codes.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs; laying out at 400 by 400 creates child rows so
        // one can be clicked.
        codes.measure(0, 0);
        codes.layout(0, 0, 400, 400);
        codes.getChildAt(0).performClick();
        // Picking a country closes the dialog.
        assertTrue(!dialog.isShowing());

        type(activity, R.id.etPhoneNumber, "7700900");
        activity.findViewById(R.id.btnGenerate).performClick();
        // The picked +44 is placed before the typed 7700900.
        assertEquals("whatsapp://send?phone=+447700900", startedResult(activity).getText());
    }

    @Test
    public void clearingTheCountrySearchListsEveryCountry() throws Exception {
        Activity activity = Robolectric.buildActivity(WhatsappCreatorQRsimpleActivity.class).setup().get();
        activity.findViewById(R.id.tvCountryCode).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        androidx.recyclerview.widget.RecyclerView codes = dialog.findViewById(R.id.rcv_code);
        // Count with an empty search, taken before any filtering.
        int all = codes.getAdapter().getItemCount();
        ((EditText) dialog.findViewById(R.id.et_search)).setText("ger");
        idle();
        ((EditText) dialog.findViewById(R.id.et_search)).setText("");
        idle();
        assertEquals(all, codes.getAdapter().getItemCount());
    }
}
