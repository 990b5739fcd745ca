/*
 * Read-only view of the debug flags and the ad, scan and remote config settings that DebugConfig
 * and its nested singletons hold. initData builds one multi-line string, one "label: value" pair
 * per line, and puts it in a single TextView. Values are read once, so changes made elsewhere
 * appear only when initData runs again.
 */
package com.simple.app.qrcodeqr.barcode.util.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.Unit;

import app.base.AdBaseActivity;
import app.debug.DebugConfig;

/**
 * Debug screen that shows the debug settings DebugConfig holds.
 */
public final class DebugViewQRsimpleActivity extends AdBaseActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, DebugViewQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug_view;
    }

    @Override
    public void initViews() {
        // The toolbar must be set as the support action bar before getSupportActionBar can return
        // it.
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Values are joined with string concatenation, so a null URL shows as the text null.
     */
    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_debug_values)).setText(
                "debuggable: " + DebugConfig.instance.isDebuggable()
                        + "\ndebug open: " + DebugConfig.instance.loadDebugOpen()
                        + "\nad debug open: " + DebugConfig.AdDebug.instance.isAdDebugOpen()
                        + "\nmain banner: " + DebugConfig.AdDebug.instance.getGlobalBannerUrl()
                        + "\nresult native banner: " + DebugConfig.AdDebug.instance.getResultBannerUrl()
                        + "\nexit card: " + DebugConfig.AdDebug.instance.getExitCardUrl()
                        + "\ninterstitial: " + DebugConfig.AdDebug.instance.getInterstitialUrl()
                        + "\nscan lib open: " + DebugConfig.ScanDebug.instance.isScanLibOpen()
                        + "\ngv: " + DebugConfig.ScanDebug.instance.isGvEnabled()
                        + "\nzxing: " + DebugConfig.ScanDebug.instance.isZxingEnabled()
                        + "\nremote config open: " + DebugConfig.RemoteConfigDebug.instance.isRemoteConfigOpen()
                        + "\nremote config: " + DebugConfig.RemoteConfigDebug.instance.getRemoteConfig());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in initViews; other items go to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
