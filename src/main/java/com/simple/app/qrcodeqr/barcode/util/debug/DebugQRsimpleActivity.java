/*
 * Debug hub screen. A switch saves the debug flag through DebugConfig, and six buttons open the
 * other debug screens or cancel the purchase. The buttons are enabled only while the saved flag is
 * on. updateDebugButtons rereads the flag after every switch change and once at start. The click
 * handlers do not check the flag themselves, so the disabled state is what stops them.
 */
package com.simple.app.qrcodeqr.barcode.util.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.state.PurchaseManager;

import app.debug.DebugConfig;

import app.base.AdBaseActivity;

import util.ThemeUtils;

public final class DebugQRsimpleActivity extends AdBaseActivity {

    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns Unit after starting the screen, or null when context is null.
         */
        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, DebugQRsimpleActivity.class));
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
        ((SwitchCompat) findViewById(R.id.sc_open_debug)).setOnCheckedChangeListener((button, checked) -> onDebugSwitchChanged(this, button, checked));
        ((SwitchCompat) findViewById(R.id.sc_open_debug)).setChecked(DebugConfig.instance.loadDebugOpen());
        // Needed because the listener above fires only when setChecked changes the state. With the
        // flag off the switch stays unchecked, no callback runs, and the buttons would keep their
        // layout state.
        updateDebugButtons();
    }

    private static final void onDebugSwitchChanged(DebugQRsimpleActivity activity, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Saved before the refresh, because updateDebugButtons reads the flag back from
        // DebugConfig rather than using isChecked.
        DebugConfig.instance.saveDebugOpen(isChecked);
        activity.updateDebugButtons();
    }

    /**
     * All six views take the same value, read again for each one.
     */
    private final void updateDebugButtons() {
        findViewById(R.id.tv_debug_scan).setEnabled(DebugConfig.instance.loadDebugOpen());
        findViewById(R.id.tv_debug_view).setEnabled(DebugConfig.instance.loadDebugOpen());
        findViewById(R.id.tv_debug_data).setEnabled(DebugConfig.instance.loadDebugOpen());
        findViewById(R.id.tv_debug_server).setEnabled(DebugConfig.instance.loadDebugOpen());
        findViewById(R.id.tv_debug_ad).setEnabled(DebugConfig.instance.loadDebugOpen());
        findViewById(R.id.tv_cancel_remove_ad).setEnabled(DebugConfig.instance.loadDebugOpen());
    }

    public final void onDebugScanLib(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugScanLibQRsimpleActivity.Companion.start(this);
    }

    public final void onDebugView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugViewQRsimpleActivity.Companion.start(this);
    }

    /**
     * The data button opens the sample-history screen.
     */
    public final void onDebugDate(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugDataQRsimpleActivity.Companion.start(this);
    }

    /**
     * The server button opens DebugConfigQRsimpleActivity.
     */
    public final void onDebugServer(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugConfigQRsimpleActivity.Companion.start(this);
    }

    public final void onDebugAd(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugAdQRsimpleActivity.Companion.start(this);
    }

    public final void onCancelIAP(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Cancels through PurchaseManager with this activity as context, without asking for
        // confirmation.
        PurchaseManager.INSTANCE.cancelPurchase(this);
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
