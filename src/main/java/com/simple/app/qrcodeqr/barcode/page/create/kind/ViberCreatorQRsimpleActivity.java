/*
 * Viber entry of the instant-messenger creator family. The base screen supplies the country-code
 * view and the number input. This subclass supplies the icon, name, tip text and the ViberModel
 * built in prepareGenerate. The encoded value is the country code followed directly by the typed
 * number.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

import qrmodel.ViberModel;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import creator.InstantMessengerCreatorActivity;

import creator.BaseCreator;

import util.ThemeUtils;

public final class ViberCreatorQRsimpleActivity extends InstantMessengerCreatorActivity {
    public static final ViberCreatorQRsimpleActivity.Companion Companion = new ViberCreatorQRsimpleActivity.Companion(null);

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
        // Plain concatenation with no separator: code "+44" and number "7700900123" give
        // "+447700900123".
        String phone = code + number;
        this.setQrData(new ViberModel(phone));
        String[] values = new String[1];
        TextView valueCodeView = this.getCountryCodeView();
        CharSequence valueCode = valueCodeView != null ? valueCodeView.getText() : null;
        String valueNumber = ThemeUtils.textOf(this.getInputEditText());
        values[0] = valueCode + valueNumber;
        // The same concatenation is rebuilt and passed alone through firstNonBlank. A non-null
        // result overwrites the model's data via setData, and a null result leaves the value given
        // to the constructor.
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
        return R.drawable.svg_viber;
    }

    @Override
    public int getNameRes() {
        return R.string.viber;
    }

    @Override
    public String getTipsRes() {
        // Reuses the hint_whatsapp format string and fills its argument with the Viber name.
        return this.getString(R.string.hint_whatsapp, this.getString(R.string.viber));
    }

    public static final class Companion {
        private Companion() {
        }

        public final Unit start(Context context) {
            // Returns null without starting anything when the context is null.
            if (context != null) {
                context.startActivity(new Intent(context, ViberCreatorQRsimpleActivity.class));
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
