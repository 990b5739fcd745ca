/*
 * Builds an SMS code from a phone number and a message. initData binds and watches the two inputs
 * and focuses the phone input, and prepareGenerate copies both texts into an SmsData, stores it
 * with setQrData and then calls generate with the result of firstNonBlank.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.qr.model.SmsData;

import creator.BaseCreatorActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import creator.BaseCreator;

import util.ThemeUtils;

import kotlin.Unit;

public final class SmsCreatorQRsimpleActivity extends BaseCreatorActivity {

    public static final Companion INSTANCE = new Companion(null);
    private EditText messageEt;
    private EditText telEt;
    private CreatorEditText telInput;
    private CreatorEditText messageInput;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_sms;
    }

    @Override
    public void initData() {
        this.telInput = findViewById(R.id.etTelText);
        this.telEt = this.telInput != null ? this.telInput.getInputEt() : null;
        this.messageInput = findViewById(R.id.etTextMessageContent);
        this.messageEt = this.messageInput != null ? this.messageInput.getInputEt() : null;
        // Both inner EditTexts are passed; either is null if its CreatorEditText is not found in
        // the layout.
        watchTextFields(this.telEt, this.messageEt);
        setDefaultFocusView(this.telEt);
    }

    @Override
    public void prepareGenerate() {
        // Both values are set from the inputs right after construction.
        SmsData smsData = new SmsData(null, null, 3, null);
        smsData.setPhone(ThemeUtils.textOf(this.telEt));
        smsData.setMessage(ThemeUtils.textOf(this.messageEt));
        setQrData(smsData);
        // Phone is passed before message; generate is skipped when firstNonBlank returns null.
        String qrText = firstNonBlank(ThemeUtils.textOf(this.telEt), ThemeUtils.textOf(this.messageEt));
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
                context.startActivity(new Intent(context, SmsCreatorQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }
}
