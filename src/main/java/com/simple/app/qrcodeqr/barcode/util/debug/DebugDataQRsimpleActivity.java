/*
 * Gives testers buttons that fill the create and scan histories without making or scanning codes.
 * Each public handler takes the clicked view and makes one helper call per hard-coded sample.
 * Every sample goes to its history helper's addOrUpdate inside its own try, so a failing insert is
 * logged and the later ones still run. The activity keeps no state of its own.
 */
package com.simple.app.qrcodeqr.barcode.util.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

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

        /**
         * Returns Unit after starting the screen, or null when context is null and nothing starts.
         */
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

    /**
     * Nothing is loaded here; the screen acts only through its button handlers.
     */
    @Override
    public void initData() {
    }

    /**
     * Adds twenty create records. Some types appear twice in different content forms, such as one
     * WiFi entry with a password and one without. What a second press does depends on addOrUpdate.
     */
    public final void addCreateHistory(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        insertHistory(BarcodeType.Website, "https://www.google.com/");
        insertHistory(BarcodeType.WiFi, "WIFI:S:guest;T:WPA;P:12345678;;");
        insertHistory(BarcodeType.WiFi, "WIFI:S:guest;T:NONE;;");
        insertHistory(BarcodeType.Text, "qrcode");
        insertHistory(BarcodeType.Contact, "BEGIN:VCARD\nVERSION:3.0\nN:demo\nFN:demo\nTEL;HOME;VOICE:1234567896\nEMAIL;PREF;INTERNET:qrcode@google.com\nEND:VCARD");
        insertHistory(BarcodeType.Tel, "tel:123456789");
        insertHistory(BarcodeType.Email, "MATMSG:TO:qrcode@google.com;SUB:meeting;BODY:have fun;;");
        insertHistory(BarcodeType.Sms, "smsto:123456789:hello");
        insertHistory(BarcodeType.Calendar, "BEGIN:VEVENT\nSUMMARY:shopping\nDESCRIPTION:have fun\nLOCATION:Hongkong\nDTSTART:20210420T143024\nDTEND:20210420T153024\nEND:VEVENT");
        insertHistory(BarcodeType.MyCard, "BEGIN:VCARD\nVERSION:3.0\nN:demo\nFN:demo\nORG:Android\nTEL;HOME;VOICE:123456789\nADR;WORK:;;Hongkong\nEMAIL;PREF;INTERNET:qr.ode@google.com\nBDAY:20210420\nNOTE:have fun\nEND:VCARD");
        insertHistory(BarcodeType.Facebook, "fb://profile/android");
        insertHistory(BarcodeType.Facebook, "https://www.facebook.com/android");
        insertHistory(BarcodeType.Instagram, "instagram://user?username=android");
        insertHistory(BarcodeType.Instagram, "https://www.instagram.com/android");
        insertHistory(BarcodeType.Whatsapp, "whatsapp://send?phone=1123466");
        insertHistory(BarcodeType.Youtube, "https://www.youtube.com/watch?v=android");
        insertHistory(BarcodeType.Twitter, "twitter://user?screen_name=android");
        insertHistory(BarcodeType.Spotify, "spotify:search:jack;you");
        insertHistory(BarcodeType.Paypal, "https://www.paypal.me/demo");
        insertHistory(BarcodeType.Viber, "viber://add?number=+1123466");
    }

    /**
     * Only type and content vary between calls; the same content string fills two adjacent slots
     * of the record.
     */
    private final void insertHistory(BarcodeType barcodeType, String content) {
        try {
            // constructor with default values; the mask marks which arguments take their defaults
            HistoryItem history = new HistoryItem(0L, 0L, null, null, barcodeType, content, content, null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 2097039, null);
            CreateHistoryHelper.Companion.getInstance(this).addOrUpdate(history);
        } catch (Exception e) {
            // Logged with default options and swallowed, so the remaining samples still insert.
            Logger.logWithDefaults(Logger.instance, e, null, 1, null);
        }
    }

    /** Sample scans of a few kinds, stored the way the scan screens store theirs. */
    public final void addScanHistory(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Four QR samples with different result formats, then one EAN-13 product code, the only
        // linear format here.
        insertScanHistory(BarcodeFormat.QR_CODE, ResultFormat.URI, "https://www.google.com/");
        insertScanHistory(BarcodeFormat.QR_CODE, ResultFormat.WIFI, "WIFI:S:guest;T:WPA;P:12345678;;");
        insertScanHistory(BarcodeFormat.QR_CODE, ResultFormat.TEXT, "qrcode");
        insertScanHistory(BarcodeFormat.QR_CODE, ResultFormat.TEL, "tel:123456789");
        insertScanHistory(BarcodeFormat.EAN_13, ResultFormat.PRODUCT, "4006381333931");
    }

    /**
     * Follows the same pattern as insertHistory: content fills two adjacent slots, and errors are
     * logged, not thrown.
     */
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
        // The toolbar up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
