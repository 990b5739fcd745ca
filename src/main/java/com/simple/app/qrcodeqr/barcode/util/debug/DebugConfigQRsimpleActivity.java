/*
 * Lets a tester view and change DebugConfig's remote config switch and text. initData copies the
 * stored values into the check box and text field, and save writes both back; nothing is stored
 * until save runs. The toolbar's home arrow leaves the screen through onBackPressed.
 */
package com.simple.app.qrcodeqr.barcode.util.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.Unit;

import app.base.AdBaseActivity;
import app.debug.DebugConfig;

/**
 * Debug screen for the server settings DebugConfig holds: a local remote config used in place of
 * the fetched one.
 */
public final class DebugConfigQRsimpleActivity extends AdBaseActivity {

    public static final Companion Companion = new Companion();
    /**
     * Both views are found in initData and read in save, so save must not run before initData.
     */
    private CheckBox remoteConfigCheckBox;
    private EditText remoteConfigEdit;

    public static final class Companion {
        private Companion() {
        }

        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, DebugConfigQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug_config;
    }

    @Override
    public void initViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // An empty title leaves only the up arrow on the toolbar.
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData() {
        remoteConfigCheckBox = findViewById(R.id.cb_remote_config_open);
        remoteConfigEdit = findViewById(R.id.et_remote_config);
        remoteConfigCheckBox.setChecked(DebugConfig.RemoteConfigDebug.instance.isRemoteConfigOpen());
        remoteConfigEdit.setText(DebugConfig.RemoteConfigDebug.instance.getRemoteConfig());
    }

    public final void save(View view) {
        DebugConfig.RemoteConfigDebug.instance.setRemoteConfigOpen(remoteConfigCheckBox.isChecked());
        // The text is stored as typed, with no parsing or trimming here.
        DebugConfig.RemoteConfigDebug.instance.setRemoteConfig(remoteConfigEdit.getText().toString());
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
