package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.ui2.ClipboardUtils;
import app.qr.model.PaypalModel;

import creator.BaseCreatorActivity;

import kotlin.text.StringsKt;

import util.ThemeUtils;

import kotlin.Unit;

public final class PaypalCreatorQRsimpleActivity extends BaseCreatorActivity {

    public static final Companion INSTANCE = new Companion(null);
    private EditText inputEt;
    private CreatorEditText inputField;
    private TextView wwwView;
    private TextView comView;
    private RadioGroup radioGroup;
    /**
     * Holds the clipboard text read in onResume; it is both the visible suggestion and the text
     * pasted into the input.
     */
    private TextView clipboardText;
    private ImageView clipboardIcon;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_paypal;
    }

    @Override
    public void initData() {
        this.inputField = findViewById(R.id.etPaypal);
        this.inputEt = this.inputField != null ? this.inputField.getInputEt() : null;
        this.wwwView = findViewById(R.id.tvWww);
        this.comView = findViewById(R.id.tvCom);
        this.clipboardIcon = findViewById(R.id.ivClipboard);
        this.clipboardText = findViewById(R.id.tvClipboardText);
        this.radioGroup = findViewById(R.id.radioGroup);
        // Both buttons append at the end of the input, not at the cursor.
        TextView tvWww = this.wwwView;
        if (tvWww != null) {
            tvWww.setOnClickListener(view -> onWwwClick(this, view));
        }
        TextView tvCom = this.comView;
        if (tvCom != null) {
            tvCom.setOnClickListener(view -> onComClick(this, view));
        }
        watchTextFields(this.inputEt);
        setDefaultFocusView(this.inputEt);
        // The icon and the label both paste the clipboard text.
        ImageView imageView = this.clipboardIcon;
        if (imageView != null) {
            imageView.setOnClickListener(view -> onClipboardIconClick(this, view));
        }
        TextView textView = this.clipboardText;
        if (textView != null) {
            textView.setOnClickListener(view -> onClipboardTextClick(this, view));
        }
        RadioGroup radioGroup = this.radioGroup;
        if (radioGroup != null) {
            // Switching type only changes the hint; text already typed is kept.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> onPaypalTypeChanged(this, group, checkedId));
        }
        // Visibility is rechecked only when StringsKt.trim of the edited text has length zero. Other edits
        // leave the suggestion showing or hidden as before.
        EditText editText = this.inputEt;
        if (editText != null) {
            // Blanking the input means it no longer contains the clipboard text, so the suggestion
            // can reappear.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    boolean z = false;
                    if (s != null) {
                        CharSequence charSequenceTrim = StringsKt.trim(s);
                        if (charSequenceTrim != null && charSequenceTrim.length() == 0) {
                            z = true;
                        }
                    }
                    if (z) {
                        PaypalCreatorQRsimpleActivity.this.updateClipboardVisibility();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
    }

    private static final void onWwwClick(PaypalCreatorQRsimpleActivity activity, View view) {
        EditText editText = activity.inputEt;
        if (editText != null) {
            editText.append("www.");
        }
    }

    private static final void onComClick(PaypalCreatorQRsimpleActivity activity, View view) {
        EditText editText = activity.inputEt;
        if (editText != null) {
            editText.append(".com");
        }
    }

    private static final void onClipboardIconClick(PaypalCreatorQRsimpleActivity activity, View view) {
        activity.pasteClipboard();
    }

    private static final void onClipboardTextClick(PaypalCreatorQRsimpleActivity activity, View view) {
        activity.pasteClipboard();
    }

    /**
     * Any other checked id leaves the hint unchanged.
     */
    private static final void onPaypalTypeChanged(PaypalCreatorQRsimpleActivity activity, RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbMeLink:
                CreatorEditText creatorEditText = activity.inputField;
                if (creatorEditText != null) {
                    creatorEditText.setHint(R.string.hint_paypal_me_link);
                    break;
                }
                break;
            case R.id.rbMeUserName:
                CreatorEditText creatorEditText2 = activity.inputField;
                if (creatorEditText2 != null) {
                    creatorEditText2.setHint(R.string.hint_paypal_me_username);
                    break;
                }
                break;
        }
    }

    /**
     * Inserts the label text at the position from getSelectionStart, then rechecks visibility;
     * since the input now contains the pasted text, the suggestion hides, e.g. pasting
     * "paypal.me/abc" into an empty input hides it.
     */
    private final void pasteClipboard() {
        EditText editText = this.inputEt;
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                int iEnd = editText.getSelectionStart();
                TextView textView = this.clipboardText;
                editable.insert(iEnd, textView != null ? textView.getText() : null);
            }
            updateClipboardVisibility();
        }
    }

    // Shows the clipboard suggestion only for a non-blank paypal.me text that is not already in the input
    private final void updateClipboardVisibility() {
        TextView tv = this.clipboardText;
        if (tv != null) {
            CharSequence text = tv.getText();
            boolean hasText;
            if (text != null) {
                CharSequence charSequenceTrim = StringsKt.trim(text);
                hasText = charSequenceTrim != null && charSequenceTrim.length() > 0;
            } else {
                hasText = false;
            }
            CharSequence text2 = tv.getText();
            // The match is case-sensitive, so a clipboard text of "PAYPAL.ME/abc" fails this check
            // and keeps the suggestion hidden.
            boolean isPaypalLink = text2 != null && StringsKt.contains(text2, "paypal.me", false);
            EditText editText = this.inputEt;
            String inputText = ThemeUtils.textOf(editText);
            // Uses StringsKt.contains on the input text with the clipboard text as the second argument. When it
            // returns true, the suggestion is hidden.
            boolean notInInput = !StringsKt.contains(inputText, tv.getText(), false);
            // Hidden when any check fails. Example: clipboard "paypal.me/abc" with input "x" shows
            // it; input "paypal.me/abc/y" contains the text and hides it.
            if (!hasText || !isPaypalLink || !notInInput) {
                ImageView imageView = this.clipboardIcon;
                if (imageView != null) {
                    // The icon and the label are always shown or hidden together.
                    imageView.setVisibility(View.GONE);
                }
                TextView textView = this.clipboardText;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            ImageView imageView2 = this.clipboardIcon;
            if (imageView2 != null) {
                imageView2.setVisibility(View.VISIBLE);
            }
            TextView textView2 = this.clipboardText;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void prepareGenerate() {
        // Only stores the model; no generate call is made here.
        PaypalModel paypalData = new PaypalModel(ThemeUtils.textOf(this.inputEt));
        setQrData(paypalData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the suggestion follows the clipboard as it is whenever the
        // screen comes back to the foreground; the callback stores the result in the label first
        // and only then rechecks visibility.
        ClipboardUtils.readClipboard(this, new ClipboardUtils.ClipResultCallback() {
            @Override
            public void onResult(String result) {
                TextView textView = PaypalCreatorQRsimpleActivity.this.clipboardText;
                if (textView != null) {
                    textView.setText(result);
                }
                PaypalCreatorQRsimpleActivity.this.updateClipboardVisibility();
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns Unit.INSTANCE after launching, or null without launching when context is null.
         */
        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, PaypalCreatorQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }
}
