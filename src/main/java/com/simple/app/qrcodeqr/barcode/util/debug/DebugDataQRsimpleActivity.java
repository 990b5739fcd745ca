package com.simple.app.qrcodeqr.barcode.util.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.history.CreateHistoryHelper;
import app.history.HistoryItem;

import app.log.Logger;

import creator.BarcodeType;

import com.google.zxing.BarcodeFormat;

import parse.ResultFormat;

import scan.history.ScanHistory;
import scan.history.ScanHistoryHelper;

import app.base.AdBaseActivity;

import util.ThemeUtils;

/**
 * Debug screen that seeds the create history with sample records for each barcode type, and the
 * scan history with a few sample scans.
 */
public final class DebugDataQRsimpleActivity extends AdBaseActivity {

    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug_data;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, DebugDataQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }

    @Override
    public void initViews() {
        applyBarColor(ThemeUtils.getThemeColor(this, R.attr.themeCreatorBg));
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Inserts run one after another. WiFi gets two samples (with and without a password), and
     * Facebook and Instagram each get an app link and a web URL. A failed insert is logged and the
     * remaining ones still run. Calling this again submits the same items through addOrUpdate
     * again.
     */
    public final void addCreateHistory(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        String Website_value = "https://www.google.com/";
        insertHistory(BarcodeType.Website, Website_value);
        // WIFI format: S is the network name, T the security type, P the password, and the record
        // ends with a double semicolon.
        String WiFi_value = "WIFI:S:guest;T:WPA;P:12345678;;";
        insertHistory(BarcodeType.WiFi, WiFi_value);
        // An open network uses T:NONE and leaves out the P field.
        String WiFiNoPwd_value = "WIFI:S:guest;T:NONE;;";
        insertHistory(BarcodeType.WiFi, WiFiNoPwd_value);
        insertHistory(BarcodeType.Text, "qrcode");
        String Contact_value = "BEGIN:VCARD\nVERSION:3.0\nN:demo\nFN:demo\nTEL;HOME;VOICE:1234567896\nEMAIL;PREF;INTERNET:qrcode@google.com\nEND:VCARD";
        insertHistory(BarcodeType.Contact, Contact_value);
        String Tel_value = "tel:123456789";
        insertHistory(BarcodeType.Tel, Tel_value);
        // MATMSG format with TO, SUB and BODY fields, closed by a double semicolon.
        String Email_value = "MATMSG:TO:qrcode@google.com;SUB:meeting;BODY:have fun;;";
        insertHistory(BarcodeType.Email, Email_value);
        String Sms_value = "smsto:123456789:hello";
        insertHistory(BarcodeType.Sms, Sms_value);
        // DTSTART and DTEND use the compact date-time form with no zone suffix; the two differ by
        // one hour.
        String Calendar_value = "BEGIN:VEVENT\nSUMMARY:shopping\nDESCRIPTION:have fun\nLOCATION:Hongkong\nDTSTART:20210420T143024\nDTEND:20210420T153024\nEND:VEVENT";
        insertHistory(BarcodeType.Calendar, Calendar_value);
        String MyCard_value = "BEGIN:VCARD\nVERSION:3.0\nN:demo\nFN:demo\nORG:Android\nTEL;HOME;VOICE:123456789\nADR;WORK:;;Hongkong\nEMAIL;PREF;INTERNET:qr.ode@google.com\nBDAY:20210420\nNOTE:have fun\nEND:VCARD";
        insertHistory(BarcodeType.MyCard, MyCard_value);
        String Facebook_value1 = "fb://profile/android";
        insertHistory(BarcodeType.Facebook, Facebook_value1);
        String Facebook_value2 = "https://www.facebook.com/android";
        insertHistory(BarcodeType.Facebook, Facebook_value2);
        String Instagram_value1 = "instagram://user?username=android";
        insertHistory(BarcodeType.Instagram, Instagram_value1);
        String Instagram_value2 = "https://www.instagram.com/android";
        insertHistory(BarcodeType.Instagram, Instagram_value2);
        String Whatsapp_value = "whatsapp://send?phone=1123466";
        insertHistory(BarcodeType.Whatsapp, Whatsapp_value);
        String Youtube_value = "https://www.youtube.com/watch?v=android";
        insertHistory(BarcodeType.Youtube, Youtube_value);
        String Twitter_value = "twitter://user?screen_name=android";
        insertHistory(BarcodeType.Twitter, Twitter_value);
        String Spotify_value = "spotify:search:jack;you";
        insertHistory(BarcodeType.Spotify, Spotify_value);
        String Paypal_value = "https://www.paypal.me/demo";
        insertHistory(BarcodeType.Paypal, Paypal_value);
        String Viber_value = "viber://add?number=+1123466";
        insertHistory(BarcodeType.Viber, Viber_value);
    }

    /**
     * The same content string is passed in two argument positions. Any exception from building or
     * storing the item is logged and not rethrown, so one bad sample does not stop the batch.
     */
    private final void insertHistory(BarcodeType barcodeType, String content) {
        try {
            // constructor with default values; the mask marks which arguments take their defaults
            HistoryItem history = new HistoryItem(0L, 0L, null, null, barcodeType, content, content, null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 2097039, null);
            CreateHistoryHelper.Companion.getInstance(this).addOrUpdate(history);
        } catch (Exception e) {
            Logger.logWithDefaults(Logger.instance, e, null, 1, null);
        }
    }

    /** Sample scans of a few kinds, stored the way the scan screens store theirs. */
    public final void addScanHistory(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        insertScanHistory(BarcodeFormat.QR_CODE, ResultFormat.URI, "https://www.google.com/");
        insertScanHistory(BarcodeFormat.QR_CODE, ResultFormat.WIFI, "WIFI:S:guest;T:WPA;P:12345678;;");
        insertScanHistory(BarcodeFormat.QR_CODE, ResultFormat.TEXT, "qrcode");
        insertScanHistory(BarcodeFormat.QR_CODE, ResultFormat.TEL, "tel:123456789");
        insertScanHistory(BarcodeFormat.EAN_13, ResultFormat.PRODUCT, "4006381333931");
    }

    private final void insertScanHistory(BarcodeFormat barcodeFormat, ResultFormat format, String content) {
        try {
            // the mask gives id, time and date, favourite and note their defaults
            ScanHistoryHelper.companion.getInstance(this).addOrUpdate(new ScanHistory(0L, 0L, null, null, barcodeFormat, format, content, content, null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 4193807, null));
        } catch (Exception e) {
            Logger.logWithDefaults(Logger.instance, e, null, 1, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
