/*
 * Builds a phone-number code from one input: initData binds, watches and focuses it, and
 * prepareGenerate stores a TelData of its text and generates only when firstNonBlank returns a
 * value.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.qr.model.TelData;

import creator.BaseCreatorActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import creator.BaseCreator;

import util.ThemeUtils;

import kotlin.Unit;

public final class TelCreatorQRsimpleActivity extends BaseCreatorActivity {

    public static final Companion INSTANCE = new Companion(null);
    private EditText telEt;
    private CreatorEditText telInput;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_tel;
    }

    @Override
    public void initData() {
        this.telInput = findViewById(R.id.etTelText);
        this.telEt = this.telInput != null ? this.telInput.getInputEt() : null;
        watchTextFields(this.telEt);
        setDefaultFocusView(this.telEt);
    }

    @Override
    public void prepareGenerate() {
        // Comes before getQrData because generate is called on whatever getQrData then returns.
        setQrData(new TelData(ThemeUtils.textOf(this.telEt)));
        // With the phone text as the only argument, generate is skipped when firstNonBlank returns
        // null.
        String qrText = firstNonBlank(ThemeUtils.textOf(this.telEt));
        if (qrText != null) {
            BaseCreator qrData = getQrData();
            if (qrData != null) {
                qrData.generate(qrText);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns null and starts nothing when context is null.
         */
        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, TelCreatorQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }
}
