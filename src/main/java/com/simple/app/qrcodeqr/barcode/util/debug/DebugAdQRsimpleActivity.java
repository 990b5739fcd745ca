/*
 * Debug screen for the ad test settings held in DebugConfig.AdDebug: one checkbox for the ad debug
 * flag and four text fields for ad unit lists. initData binds the views and calls fillFields,
 * which copies the stored values in. The checkbox saves on every toggle, while the text fields are
 * saved only by apply. reset overwrites all four lists with fixed defaults. Both apply and reset
 * end with fillFields, so the screen shows what was stored.
 */
package com.simple.app.qrcodeqr.barcode.util.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.ThemeUtils;

import kotlin.Unit;

import app.base.AdBaseActivity;

import app.debug.DebugConfig;

public final class DebugAdQRsimpleActivity extends AdBaseActivity {

    public static final Companion Companion = new Companion(null);
    /**
     * These views are bound in initData and are null before that, which is why every use below
     * checks for null.
     */
    private CheckBox adDebugCheckBox;
    private EditText mainBannerEdit;
    private EditText resultNativeBannerEdit;
    private EditText exitEdit;
    private EditText interstitialEdit;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug_ad;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns Unit when an activity was started and null when context was null, so callers can
         * tell the two cases apart.
         */
        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, DebugAdQRsimpleActivity.class));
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
        this.adDebugCheckBox = findViewById(R.id.cb_is_debug_ad);
        this.mainBannerEdit = findViewById(R.id.et_main_banner);
        this.resultNativeBannerEdit = findViewById(R.id.et_result_nativeBanner);
        this.exitEdit = findViewById(R.id.et_exit);
        this.interstitialEdit = findViewById(R.id.et_interstitial);
        fillFields();
    }

    public final void fillFields() {
        CheckBox checkBox = this.adDebugCheckBox;
        if (checkBox != null) {
            // The state is set before the listener is attached, so the first fill does not write
            // the stored value back. On later fills the old listener sees no change when the value
            // is the same.
            checkBox.setChecked(DebugConfig.AdDebug.instance.isAdDebugOpen());
        }
        CheckBox checkBox2 = this.adDebugCheckBox;
        if (checkBox2 != null) {
            // Each fill replaces the previous listener, so repeated calls still leave only one.
            checkBox2.setOnCheckedChangeListener((button, checked) -> onAdDebugChanged(button, checked));
        }
        EditText editText = this.mainBannerEdit;
        if (editText != null) {
            editText.setText(DebugConfig.AdDebug.instance.getGlobalBannerUrl());
        }
        EditText editText2 = this.resultNativeBannerEdit;
        if (editText2 != null) {
            editText2.setText(DebugConfig.AdDebug.instance.getResultBannerUrl());
        }
        EditText editText3 = this.exitEdit;
        if (editText3 != null) {
            editText3.setText(DebugConfig.AdDebug.instance.getExitCardUrl());
        }
        EditText editText4 = this.interstitialEdit;
        if (editText4 != null) {
            editText4.setText(DebugConfig.AdDebug.instance.getInterstitialUrl());
        }
    }

    private static final void onAdDebugChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugConfig.AdDebug.instance.setAdDebugOpen(isChecked);
    }

    public final void apply(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the text fields are read here, because the checkbox was already saved by its
        // listener.
        DebugConfig.AdDebug.instance.setGlobalBannerUrl(ThemeUtils.textOf(this.mainBannerEdit));
        DebugConfig.AdDebug.instance.setResultBannerUrl(ThemeUtils.textOf(this.resultNativeBannerEdit));
        DebugConfig.AdDebug.instance.setExitCardUrl(ThemeUtils.textOf(this.exitEdit));
        DebugConfig.AdDebug.instance.setInterstitialUrl(ThemeUtils.textOf(this.interstitialEdit));
        // Refilling shows the values as the config now returns them.
        fillFields();
    }

    public final void reset(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Fixed default lists of three entries each; the result and exit fields get the same list.
        DebugConfig.AdDebug.instance.setGlobalBannerUrl("[\"a-b-h\",\"a-b-m\",\"a-b-r\"]");
        DebugConfig.AdDebug.instance.setResultBannerUrl("[\"a-n-h\",\"a-n-m\",\"a-n-r\"]");
        DebugConfig.AdDebug.instance.setExitCardUrl("[\"a-n-h\",\"a-n-m\",\"a-n-r\"]");
        DebugConfig.AdDebug.instance.setInterstitialUrl("[\"a-i-h\",\"a-i-m\",\"a-i-r\"]");
        fillFields();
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
