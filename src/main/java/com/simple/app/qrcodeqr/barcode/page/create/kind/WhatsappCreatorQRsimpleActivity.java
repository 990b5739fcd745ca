/*
 * WhatsApp entry of the instant-messenger creator family. The base screen provides the
 * country-code view and the number input. This subclass adds the icon, name, tip text and a
 * WhatsAppModel built from the country code joined directly to the number.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

import app.qr.model.WhatsAppModel;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import creator.InstantMessengerCreatorActivity;

import creator.BaseCreator;

import util.ThemeUtils;

public final class WhatsappCreatorQRsimpleActivity extends InstantMessengerCreatorActivity {
    public static final WhatsappCreatorQRsimpleActivity.Companion Companion = new WhatsappCreatorQRsimpleActivity.Companion(null);

    /**
     * Kotlin callers reach the companion through this, since they see Companion as the class.
     */
    public static Unit start(Context context) {
        return Companion.start(context);
    }

    @Override
    public void prepareGenerate() {
        TextView codeView = this.getCountryCodeView();
        CharSequence code = codeView != null ? codeView.getText() : null;
        String number = ThemeUtils.textOf(this.getInputEditText());
        // No separator between the parts: code "+1" and number "5550100" give "+15550100".
        String phone = code + number;
        this.setQrData(new WhatsAppModel(phone));
        String[] values = new String[1];
        TextView valueCodeView = this.getCountryCodeView();
        CharSequence valueCode = valueCodeView != null ? valueCodeView.getText() : null;
        String valueNumber = ThemeUtils.textOf(this.getInputEditText());
        values[0] = valueCode + valueNumber;
        // The joined value is rebuilt and run alone through firstNonBlank. When that returns
        // non-null, it replaces the model's data through setData; otherwise the constructor's
        // value stands.
        String data = this.firstNonBlank(values);
        if (data != null) {
            BaseCreator qrData = this.getQrData();
            if (qrData != null) {
                qrData.setData(data);
            }
        }

    }

    @Override
    public int getIconRes() {
        return R.drawable.svg_whatsapp;
    }

    @Override
    public int getNameRes() {
        return R.string.whatsapp;
    }

    @Override
    public String getTipsRes() {
        // The hint_whatsapp format string receives the WhatsApp name as its argument.
        return this.getString(R.string.hint_whatsapp, this.getString(R.string.whatsapp));
    }

    public static final class Companion {
        private Companion() {
        }

        public final Unit start(Context context) {
            // Returns null without starting anything when the context is null.
            if (context != null) {
                context.startActivity(new Intent(context, WhatsappCreatorQRsimpleActivity.class));
                return Unit.INSTANCE;
            } else {
                return null;
            }
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
