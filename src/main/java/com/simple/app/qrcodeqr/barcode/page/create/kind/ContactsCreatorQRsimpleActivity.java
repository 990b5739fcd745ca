/*
 * Runs a form for a contact QR code. initData finds the name, phone and email fields and passes
 * them to the base class's watchTextFields and setDefaultFocusView. prepareGenerate copies the
 * three texts into a ContactsQRContent, stores it with setQrData and then sets the first non-blank
 * text on the stored data.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.qr.model.ContactsQRContent;

import creator.BaseCreatorActivity;

import creator.BaseCreator;

import util.ThemeUtils;

import kotlin.Unit;

public final class ContactsCreatorQRsimpleActivity extends BaseCreatorActivity {
    private EditText nameInput;
    private EditText phoneInput;
    private EditText emailInput;
    private CreatorEditText nameView;
    private CreatorEditText phoneView;
    private CreatorEditText emailView;

    /**
     * Single shared launcher; the private constructor allows no other instances.
     */
    public static final ContactsLauncher LAUNCHER = new ContactsLauncher();

    public static final class ContactsLauncher {
        private ContactsLauncher() {
        }

        /**
         * Returns null for a null context. Otherwise it starts the activity and returns Unit.INSTANCE.
         */
        public final Unit start(Context context) {
            if (context == null) {
                return null;
            }
            context.startActivity(new Intent(context, ContactsCreatorQRsimpleActivity.class));
            return Unit.INSTANCE;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_contacts;
    }

    @Override
    public void initData() {
        nameView = findViewById(R.id.etNameText);
        // A missing wrapper view leaves its input null, and the null is passed on to
        // watchTextFields.
        nameInput = nameView != null ? nameView.getInputEt() : null;
        phoneView = findViewById(R.id.etPhoneNumber);
        phoneInput = phoneView != null ? phoneView.getInputEt() : null;
        emailView = findViewById(R.id.etEmailText);
        emailInput = emailView != null ? emailView.getInputEt() : null;

        watchTextFields(nameInput, phoneInput, emailInput);
        setDefaultFocusView(nameInput);
    }

    @Override
    public void prepareGenerate() {
        // The content is built empty, and each field is filled from the inputs below.
        ContactsQRContent contactsQRContent = new ContactsQRContent(null, null, null, 7, null);
        contactsQRContent.setName(ThemeUtils.textOf(nameInput));
        contactsQRContent.setPhone(ThemeUtils.textOf(phoneInput));
        contactsQRContent.setEmail(ThemeUtils.textOf(emailInput));
        setQrData(contactsQRContent);
        // The order is name, then phone, then email. When all three are blank, firstNonBlank
        // returns null and no data is set.
        String firstNonBlank = firstNonBlank(
                ThemeUtils.textOf(nameInput),
                ThemeUtils.textOf(phoneInput),
                ThemeUtils.textOf(emailInput));
        if (firstNonBlank != null) {
            BaseCreator data = getQrData();
            if (data != null) {
                data.setData(firstNonBlank);
            }
        }
    }
}
