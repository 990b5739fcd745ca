/*
 * Runs at startup without UI of its own: it allows or blocks ads based on the consent requirement
 * and the install version, and sets the tracker interval to -1 when consent is required. It then
 * records the consent dialog as shown, opens the splash screen and finishes.
 */
package com.simple.app.qrcodeqr.barcode.page;

import android.annotation.SuppressLint;

import com.simple.app.qrcodeqr.barcode.App;
import com.simple.app.qrcodeqr.barcode.R;

import app.base.AdBaseActivity;
import state.ConsentStatus2;
import prefs.InstallTimeTracker;
import app.tracking.Tracker;

public final class WelcomeQRsimpleActivity extends AdBaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }
    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        initPromoter();
        if (ConsentStatus2.INSTANCE.isConsentRequired()) {
            App.Companion.setAdAllowed(false);
            Tracker.Settings.INSTANCE.setInterval(-1);
        } else {
            App.Companion.setAdAllowed(true);
        }
        // Checked after the consent branch, so an install version below 39 turns ads off even when
        // no consent is needed.
        if (InstallTimeTracker.INSTANCE.getInstallVersion() < 39L) {
            App.Companion.setAdAllowed(false);
        }

        if (ConsentStatus2.INSTANCE.isConsentRequired()) {
            Tracker.Settings.INSTANCE.setInterval(-1);
        }
        ConsentStatus2.INSTANCE.setDialogShown(true);
        SplashQRsimpleActivity.Companion.start(this, false);
        finish();
    }

    @Override
    public void initData() {
    }
}
