/*
 * Collects a Wi-Fi network's name, password and encryption and passes them to the shared creator
 * as a WifiModel. initData pulls the inner EditTexts out of the CreatorEditText wrappers,
 * registers the name field with watchTextFields and focuses it. prepareGenerate later reads those
 * same fields and the radio group, so it depends on initData having run. A missing radio group
 * falls back to WPA.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.qr.model.WifiModel;

import creator.BaseCreatorActivity;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import util.ThemeUtils;

/**
 * Wi-Fi creator: network name, password and encryption type. The network name drives the
 * generate button.
 */
public final class WifiCreatorQRsimpleActivity extends BaseCreatorActivity {
    /**
     * A field named INSTANCE lets callers write
     * WifiCreatorQRsimpleActivity.INSTANCE.start(context).
     */
    public static final Companion INSTANCE = new Companion(null);
    private EditText ssidEt;
    private EditText passwordEt;
    private RadioGroup radioGroup;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_wifi;
    }

    @Override
    public void initData() {
        CreatorEditText ssidInput = findViewById(R.id.etSsid);
        this.ssidEt = ssidInput != null ? ssidInput.getInputEt() : null;
        CreatorEditText passwordInput = findViewById(R.id.etPassword);
        this.passwordEt = passwordInput != null ? passwordInput.getInputEt() : null;
        this.radioGroup = findViewById(R.id.radioGroup);
        watchTextFields(this.ssidEt);
        setDefaultFocusView(this.ssidEt);
    }

    @Override
    public void prepareGenerate() {
        // The checked radio button picks the encryption; no password field is written for NONE.
        int checkedId = this.radioGroup != null ? this.radioGroup.getCheckedRadioButtonId() : R.id.rbWpa;
        // Any id other than rbWep or rbNone, including -1 when nothing is checked, gives WPA.
        WifiModel.WifiEncryption type = checkedId == R.id.rbWep ? WifiModel.WifiEncryption.WEP
                : checkedId == R.id.rbNone ? WifiModel.WifiEncryption.NONE : WifiModel.WifiEncryption.WPA;
        setQrData(new WifiModel(ThemeUtils.textOf(this.ssidEt), ThemeUtils.textOf(this.passwordEt), type));
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker is never read; it only lets the static field reach the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns null and starts nothing when context is null.
         */
        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, WifiCreatorQRsimpleActivity.class));
                // Unit.INSTANCE tells the caller the activity was started, as opposed to null.
                return Unit.INSTANCE;
            }
            return null;
        }
    }
}
