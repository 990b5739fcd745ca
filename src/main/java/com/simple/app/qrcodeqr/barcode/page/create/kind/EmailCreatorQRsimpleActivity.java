/*
 * Runs a form for an email QR code with an address, a subject and a message. initData finds the
 * three inputs and passes them to the base class's text watching and default focus. It also wires
 * the unfold icon, which hides itself and shows the svEmailContent view. prepareGenerate copies
 * the three texts into an EmailQRContent, stores it with setQrData and sets the first non-blank
 * text on it.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.qr.model.EmailQRContent;

import creator.BaseCreatorActivity;

import creator.BaseCreator;

import util.ThemeUtils;

import kotlin.Unit;

public final class EmailCreatorQRsimpleActivity extends BaseCreatorActivity {
    private EditText emailInput;
    private EditText subjectInput;
    private EditText messageInput;
    private ImageView unfoldIcon;
    /**
     * Kept as a plain View because it is only shown or hidden.
     */
    private View contentView;
    private CreatorEditText emailView;
    private CreatorEditText subjectView;
    private CreatorEditText messageView;

    /**
     * Single shared launcher; the private constructor allows no other instances.
     */
    public static final EmailLauncher LAUNCHER = new EmailLauncher();

    public static final class EmailLauncher {
        private EmailLauncher() {
        }

        /**
         * Returns null for a null context. Otherwise it starts the activity and returns Unit.INSTANCE.
         */
        public final Unit start(Context context) {
            if (context == null) {
                return null;
            }
            context.startActivity(new Intent(context, EmailCreatorQRsimpleActivity.class));
            return Unit.INSTANCE;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_email;
    }

    @Override
    public void initData() {
        unfoldIcon = findViewById(R.id.ivUnfold);
        contentView = findViewById(R.id.svEmailContent);
        emailView = findViewById(R.id.etEmailText);
        // A missing wrapper leaves its input null, and the null is passed on as it is.
        emailInput = emailView != null ? emailView.getInputEt() : null;
        subjectView = findViewById(R.id.etSubject);
        subjectInput = subjectView != null ? subjectView.getInputEt() : null;
        messageView = findViewById(R.id.etContent);
        messageInput = messageView != null ? messageView.getInputEt() : null;

        ImageView imageView = unfoldIcon;
        if (imageView != null) {
            // Reveal the subject and content fields on demand
            imageView.setOnClickListener(v -> {
                // The fields are read at click time, so a view that was not found is simply
                // skipped.
                if (unfoldIcon != null) {
                    unfoldIcon.setVisibility(View.GONE);
                }
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
            });
        }
        watchTextFields(emailInput, subjectInput, messageInput);
        setDefaultFocusView(emailInput);
    }

    @Override
    public void prepareGenerate() {
        // The content is built empty and filled by the setters that follow.
        EmailQRContent emailQRContent = new EmailQRContent(null, null, null, 7, null);
        emailQRContent.setEmail(ThemeUtils.textOf(emailInput));
        emailQRContent.setSubject(ThemeUtils.textOf(subjectInput));
        emailQRContent.setMessage(ThemeUtils.textOf(messageInput));
        setQrData(emailQRContent);
        // The order is address, then subject, then message. A null result, meaning all are blank,
        // leaves the data without a setData call.
        String firstNonBlank = firstNonBlank(
                ThemeUtils.textOf(emailInput),
                ThemeUtils.textOf(subjectInput),
                ThemeUtils.textOf(messageInput));
        if (firstNonBlank != null) {
            BaseCreator data = getQrData();
            if (data != null) {
                data.setData(firstNonBlank);
            }
        }
    }
}
