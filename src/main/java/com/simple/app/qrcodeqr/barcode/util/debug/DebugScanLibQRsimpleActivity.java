/*
 * Debug screen for choosing scan libraries, backed by DebugConfig.ScanDebug: a master switch and
 * checkboxes for gv, zxing and zBar. initData binds the views, attaches every listener, loads the
 * switch and then calls updateScanLibChecks. That method enables the checkboxes only while the
 * switch setting is on and loads the gv and zxing states. Toggles write their settings at once,
 * with no apply step.
 */
package com.simple.app.qrcodeqr.barcode.util.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.debug.DebugConfig;

import app.base.AdBaseActivity;

import util.ThemeUtils;

public final class DebugScanLibQRsimpleActivity extends AdBaseActivity {

    public static final Companion Companion = new Companion(null);
    /**
     * These views are bound in initData and are null before that, so each use checks for null.
     */
    private SwitchCompat scanLibSwitch;
    private CheckBox gvCheckBox;
    private CheckBox zxingCheckBox;
    private CheckBox zBarCheckBox;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug_scan_lib;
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
                context.startActivity(new Intent(context, DebugScanLibQRsimpleActivity.class));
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
        this.scanLibSwitch = findViewById(R.id.sc_open_debug_scan_lib);
        this.gvCheckBox = findViewById(R.id.cb_scan_gv);
        this.zxingCheckBox = findViewById(R.id.cb_scan_zxing);
        this.zBarCheckBox = findViewById(R.id.cb_scan_zBar);
        SwitchCompat switchCompat = this.scanLibSwitch;
        if (switchCompat != null) {
            // Listeners are attached before any state is loaded. Loading a true switch therefore
            // fires this listener, which writes the same value back and refreshes the checkboxes.
            switchCompat.setOnCheckedChangeListener((button, checked) -> onScanLibSwitchChanged(this, button, checked));
        }
        CheckBox checkBox = this.gvCheckBox;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener((button, checked) -> onGvChecked(button, checked));
        }
        CheckBox checkBox2 = this.zxingCheckBox;
        if (checkBox2 != null) {
            checkBox2.setOnCheckedChangeListener((button, checked) -> onZxingChecked(button, checked));
        }
        CheckBox checkBox3 = this.zBarCheckBox;
        if (checkBox3 != null) {
            checkBox3.setOnCheckedChangeListener((button, checked) -> onZBarChecked(button, checked));
        }
        SwitchCompat switchCompat2 = this.scanLibSwitch;
        if (switchCompat2 != null) {
            switchCompat2.setChecked(DebugConfig.ScanDebug.instance.isScanLibOpen());
        }
        // Covers a stored switch that is off: setChecked(false) on an unchecked switch fires
        // nothing, so the checkboxes would not be refreshed without this call.
        updateScanLibChecks();
    }

    private static final void onScanLibSwitchChanged(DebugScanLibQRsimpleActivity activity, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Saved first, because updateScanLibChecks reads the setting back rather than taking
        // isChecked.
        DebugConfig.ScanDebug.instance.setScanLibOpen(isChecked);
        activity.updateScanLibChecks();
    }

    private static final void onGvChecked(CompoundButton compoundButton, boolean isChecked) {
        // Written at once; turning the switch off disables this checkbox but does not clear the
        // stored value.
        DebugConfig.ScanDebug.instance.setGvEnabled(isChecked);
    }

    private static final void onZxingChecked(CompoundButton compoundButton, boolean isChecked) {
        DebugConfig.ScanDebug.instance.setZxingEnabled(isChecked);
    }

    private static final void onZBarChecked(CompoundButton compoundButton, boolean isChecked) {
    }

    /**
     * Enabling follows only the switch setting, so a disabled checkbox still shows its stored
     * state.
     */
    private final void updateScanLibChecks() {
        CheckBox checkBox = this.gvCheckBox;
        if (checkBox != null) {
            checkBox.setEnabled(DebugConfig.ScanDebug.instance.isScanLibOpen());
        }
        CheckBox checkBox2 = this.zxingCheckBox;
        if (checkBox2 != null) {
            checkBox2.setEnabled(DebugConfig.ScanDebug.instance.isScanLibOpen());
        }
        CheckBox checkBox3 = this.zBarCheckBox;
        if (checkBox3 != null) {
            checkBox3.setEnabled(DebugConfig.ScanDebug.instance.isScanLibOpen());
        }
        CheckBox checkBox4 = this.gvCheckBox;
        if (checkBox4 != null) {
            // The listeners are attached by now, so a change here fires onGvChecked and writes the
            // loaded value back unchanged.
            checkBox4.setChecked(DebugConfig.ScanDebug.instance.isGvEnabled());
        }
        CheckBox checkBox5 = this.zxingCheckBox;
        if (checkBox5 != null) {
            checkBox5.setChecked(DebugConfig.ScanDebug.instance.isZxingEnabled());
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
