/*
 * Screen for building a QR code from free text. initData finds the input and clipboard views and
 * wires their listeners. onResume loads the current clipboard into a suggestion label.
 * prepareGenerate turns the trimmed input into a TextModel and hands it to setQrData. The label
 * and its icon share one visibility rule, updateClipboardVisibility, which runs after each
 * clipboard read, after each insert and whenever the input becomes blank. View fields stay null
 * until initData fills them, so each use checks them for null.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import qrmodel.TextModel;

import app.ui2.ClipboardUtils;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import creator.BaseCreatorActivity;

import util.ThemeUtils;

public final class TextCreatorQRsimpleActivity extends BaseCreatorActivity {
    /**
     * Single shared companion; the null argument only selects the public constructor.
     */
    public static final TextCreatorQRsimpleActivity.Companion Companion = new TextCreatorQRsimpleActivity.Companion(null);

    /**
     * Kotlin callers reach the companion through this, since they see Companion as the class.
     */
    public static Unit start(Context context) {
        return Companion.start(context);
    }
    /**
     * Inner EditText of the CreatorEditText wrapper; it stays null when the wrapper is missing,
     * and every reader checks for that.
     */
    private EditText inputEt;
    private CreatorEditText creatorEditText;
    private TextView countView;
    private ImageView clipboardIcon;
    /**
     * Its text holds the latest clipboard content, which the rest of the class treats as the
     * suggestion to insert and to test against the input.
     */
    private TextView clipboardText;

    /**
     * These static accessors let the anonymous callbacks below reach the private fields and method
     * through the outer instance.
     */
    public static final TextView getClipboardTextView(TextCreatorQRsimpleActivity activity) {
        return activity.clipboardText;
    }

    public static final TextView getCountView(TextCreatorQRsimpleActivity activity) {
        return activity.countView;
    }

    public static final void refreshClipboardVisibility(TextCreatorQRsimpleActivity activity) {
        activity.updateClipboardVisibility();
    }

    /**
     * Inserts the suggestion at the cursor: input "ab" with the cursor at 1 and clip "X" becomes
     * "aXb". The visibility check runs afterwards, so the suggestion hides once the input contains
     * it. Nothing happens when the input view is absent.
     */
    private final void insertClipboardText() {
        EditText input = this.inputEt;
        if (input != null) {
            Editable editable = input.getText();
            if (editable != null) {
                int selectionStart = input.getSelectionStart();
                TextView clipboardView = this.clipboardText;
                CharSequence clip;
                if (clipboardView != null) {
                    clip = clipboardView.getText();
                } else {
                    clip = null;
                }

                editable.insert(selectionStart, clip);
            }

            this.updateClipboardVisibility();
        }

    }

    /**
     * The suggestion shows only when the clipboard text is non-blank and not already inside the
     * input. Otherwise both views become INVISIBLE, which keeps their layout space.
     */
    private final void updateClipboardVisibility() {
        TextView clipboardView = this.clipboardText;
        if (clipboardView != null) {
            CharSequence text = clipboardView.getText();
            boolean hasClip;
            if (text != null) {
                CharSequence trimmed = StringsKt.trim(text);
                if (trimmed != null && trimmed.length() > 0) {
                    hasClip = true;
                } else {
                    hasClip = false;
                }
            } else {
                hasClip = false;
            }

            if (hasClip) {
                String input = ThemeUtils.textOf(this.inputEt);
                CharSequence clip = clipboardView.getText();
                // Case-sensitive substring test: clip "Hi" is still offered for input "hi there".
                if (!StringsKt.contains(input, clip, false)) {
                    ImageView shownIcon = this.clipboardIcon;
                    if (shownIcon != null) {
                        shownIcon.setVisibility(View.VISIBLE);
                    }

                    TextView shownText = this.clipboardText;
                    if (shownText != null) {
                        shownText.setVisibility(View.VISIBLE);
                    }

                    return;
                }
            }

            ImageView icon = this.clipboardIcon;
            if (icon != null) {
                icon.setVisibility(View.INVISIBLE);
            }

            TextView label = this.clipboardText;
            if (label != null) {
                label.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void prepareGenerate() {
        // Leading and trailing whitespace is dropped before the model is built, so "  hello \n" is
        // encoded as "hello".
        this.setQrData(new TextModel(StringsKt.trim(ThemeUtils.textOf(this.inputEt)).toString()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard is read on every resume, so content copied while the screen was in the
        // background appears on return. The callback stores it in the label, then re-runs the
        // visibility rule.
        ClipboardUtils.readClipboard(this, new ClipboardUtils.ClipResultCallback() {
            @Override
            public void onResult(String content) {
                TextView clipboardView = TextCreatorQRsimpleActivity.getClipboardTextView(TextCreatorQRsimpleActivity.this);
                if (clipboardView != null) {
                    clipboardView.setText(content);
                }

                TextCreatorQRsimpleActivity.refreshClipboardVisibility(TextCreatorQRsimpleActivity.this);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_text;
    }

    @Override
    public void initData() {
        // Views must be bound before any listener below runs, since the listeners read these
        // fields.
        this.creatorEditText = this.findViewById(R.id.etText);
        CreatorEditText creatorInput = this.creatorEditText;
        EditText input;
        if (creatorInput != null) {
            input = creatorInput.getInputEt();
        } else {
            input = null;
        }

        this.inputEt = input;
        this.countView = this.findViewById(R.id.tvCount);
        this.clipboardIcon = this.findViewById(R.id.ivClipboard);
        this.clipboardText = this.findViewById(R.id.tvClipboardText);
        TextView inputView = this.inputEt;
        if (inputView != null) {
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The counter shows the raw length with whitespace included, so "a b" displays
                    // 3.
                    TextView counter = TextCreatorQRsimpleActivity.getCountView(TextCreatorQRsimpleActivity.this);
                    if (counter != null) {
                        String count;
                        if (s != null) {
                            count = Integer.valueOf(s.length()).toString();
                        } else {
                            count = null;
                        }

                        if (count == null) {
                            count = "0";
                        }

                        counter.setText(count);
                    }

                    // Re-check the clipboard suggestion once the input is empty
                    boolean isBlank = false;
                    if (s != null) {
                        CharSequence trimmed = StringsKt.trim(s);
                        if (trimmed != null && trimmed.length() == 0) {
                            isBlank = true;
                        }
                    }

                    // Non-blank edits leave visibility as last computed; only clearing the input
                    // can bring the suggestion back.
                    if (isBlank) {
                        TextCreatorQRsimpleActivity.refreshClipboardVisibility(TextCreatorQRsimpleActivity.this);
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

        // The icon and the label share the same action, so tapping either one inserts the clip.
        ImageView icon = this.clipboardIcon;
        if (icon != null) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    TextCreatorQRsimpleActivity.this.insertClipboardText();
                }
            });
        }

        TextView label = this.clipboardText;
        if (label != null) {
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    TextCreatorQRsimpleActivity.this.insertClipboardText();
                }
            });
        }

        // The input is registered with the base class after the listeners above and also becomes
        // the default focus.
        this.watchTextFields(this.inputEt);
        this.setDefaultFocusView(this.inputEt);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Unit start(Context context) {
            // With a null context nothing starts, and null is returned instead of Unit.INSTANCE.
            if (context != null) {
                context.startActivity(new Intent(context, TextCreatorQRsimpleActivity.class));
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
