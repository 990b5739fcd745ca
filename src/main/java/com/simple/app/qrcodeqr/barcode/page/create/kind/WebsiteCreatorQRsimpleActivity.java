package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.annotation.SuppressLint;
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

import qrmodel.WebsiteModel;

import app.ui2.ClipboardUtils;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import creator.BaseCreatorActivity;

import util.ThemeUtils;

public final class WebsiteCreatorQRsimpleActivity extends BaseCreatorActivity {
    public static final WebsiteCreatorQRsimpleActivity.Companion Companion = new WebsiteCreatorQRsimpleActivity.Companion(null);

    /**
     * Kotlin callers reach the companion through this, since they see Companion as the class.
     */
    public static Unit start(Context context) {
        return Companion.start(context);
    }
    /**
     * Inner EditText of the CreatorEditText wrapper; it is null when the wrapper is absent, and
     * each use checks for that.
     */
    private EditText inputEt;
    private CreatorEditText creatorEditText;
    /**
     * Helper labels whose displayed text is appended to the input when tapped.
     */
    private TextView wwwView;
    private TextView comView;
    private ImageView clipboardIcon;
    /**
     * Its text is the most recent clipboard content, and both insertion and the visibility rule
     * read it.
     */
    private TextView clipboardText;

    /**
     * These static accessors let the anonymous callbacks reach private state through the outer
     * instance.
     */
    public static final TextView getClipboardTextView(WebsiteCreatorQRsimpleActivity activity) {
        return activity.clipboardText;
    }

    public static final void refreshClipboardVisibility(WebsiteCreatorQRsimpleActivity activity) {
        activity.updateButtonsVisibility();
    }

    /**
     * Inserts the clipboard text at the selection start, or in place of a lone "http://" prefix
     * when the clip has its own scheme, then re-evaluates the suggestion so it hides once the
     * input contains it.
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

                if (clip != null && StringsKt.contains(clip, "://", false) && "http://".contentEquals(editable)) {
                    editable.replace(0, editable.length(), clip);
                } else {
                    editable.insert(selectionStart, clip);
                }
            }

            this.updateButtonsVisibility();
        }

    }

    /**
     * All three conditions must hold to show the suggestion: a non-blank clip, a URL-like clip,
     * and a clip not already in the input. Otherwise both views become GONE and free their
     * layout space.
     */
    private final void updateButtonsVisibility() {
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

            CharSequence candidate = clipboardView.getText();
            boolean looksLikeUrl;
            if (candidate != null) {
                // Loose URL pattern: optional scheme, host, path, query and fragment
                if ((new Regex("(?:(http|https|ftp)://)?((|[\\w-]+\\.)+[a-z0-9]+)(?:(/[^/?#]+)*)?(\\?[^#]+)?(#.+)?")).matches(candidate)) {
                    looksLikeUrl = true;
                } else {
                    looksLikeUrl = false;
                }
            } else {
                looksLikeUrl = false;
            }

            String input = ThemeUtils.textOf(this.inputEt);
            CharSequence clip = clipboardView.getText();
            // Case-sensitive substring test of the clip against the whole input.
            boolean notInInput = !StringsKt.contains(input, clip, false);
            if (hasClip && looksLikeUrl && notInInput) {
                ImageView icon = this.clipboardIcon;
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                }

                TextView label = this.clipboardText;
                if (label != null) {
                    label.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView icon = this.clipboardIcon;
                if (icon != null) {
                    icon.setVisibility(View.GONE);
                }

                TextView label = this.clipboardText;
                if (label != null) {
                    label.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void prepareGenerate() {
        EditText input = this.inputEt;
        Editable text;
        if (input != null) {
            text = input.getText();
        } else {
            text = null;
        }

        this.setQrData(new WebsiteModel(String.valueOf(text)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on every resume picks up clipboard changes made while the screen was away. The
        // callback stores the content and re-runs the visibility rule.
        ClipboardUtils.readClipboard(this, new ClipboardUtils.ClipResultCallback() {
            @Override
            public void onResult(String content) {
                TextView clipboardView = WebsiteCreatorQRsimpleActivity.getClipboardTextView(WebsiteCreatorQRsimpleActivity.this);
                if (clipboardView != null) {
                    clipboardView.setText(content);
                }

                WebsiteCreatorQRsimpleActivity.refreshClipboardVisibility(WebsiteCreatorQRsimpleActivity.this);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_website;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void initData() {
        this.creatorEditText = this.findViewById(R.id.etWebsiteText);
        CreatorEditText creatorInput = this.creatorEditText;
        EditText input;
        if (creatorInput != null) {
            input = creatorInput.getInputEt();
        } else {
            input = null;
        }

        this.inputEt = input;
        this.wwwView = this.findViewById(R.id.tvWww);
        this.comView = this.findViewById(R.id.tvCom);
        this.clipboardIcon = this.findViewById(R.id.ivClipboard);
        this.clipboardText = this.findViewById(R.id.tvClipboardText);
        final TextView wwwLabel = this.wwwView;
        if (wwwLabel != null) {
            wwwLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // EditText.append adds the label text at the end, wherever the cursor is.
                    EditText target = WebsiteCreatorQRsimpleActivity.this.inputEt;
                    if (target != null) {
                        target.append(wwwLabel.getText());
                    }

                }
            });
        }

        final TextView comLabel = this.comView;
        if (comLabel != null) {
            comLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    EditText target = WebsiteCreatorQRsimpleActivity.this.inputEt;
                    if (target != null) {
                        target.append(comLabel.getText());
                    }

                }
            });
        }

        // The input is registered with the base class and made the default focus before the prefix
        // is seeded below.
        this.watchTextFields(this.inputEt);
        this.setDefaultFocusView(this.inputEt);
        ImageView icon = this.clipboardIcon;
        if (icon != null) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    WebsiteCreatorQRsimpleActivity.this.insertClipboardText();
                }
            });
        }

        TextView label = this.clipboardText;
        if (label != null) {
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    WebsiteCreatorQRsimpleActivity.this.insertClipboardText();
                }
            });
        }

        TextView inputView = this.inputEt;
        if (inputView != null) {
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Re-check the clipboard suggestion once the input is empty
                    boolean isBlank = false;
                    if (s != null) {
                        CharSequence trimmed = StringsKt.trim(s);
                        if (trimmed != null && trimmed.length() == 0) {
                            isBlank = true;
                        }
                    }

                    // Only a blank input triggers a re-check; while the user types, visibility
                    // stays as last computed.
                    if (isBlank) {
                        WebsiteCreatorQRsimpleActivity.refreshClipboardVisibility(WebsiteCreatorQRsimpleActivity.this);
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

        EditText prefixTarget = this.inputEt;
        if (prefixTarget != null) {
            prefixTarget.setText("http://");
            prefixTarget.setSelection(7);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public final Unit start(Context context) {
            // With a null context nothing starts, and null replaces Unit.INSTANCE.
            if (context != null) {
                context.startActivity(new Intent(context, WebsiteCreatorQRsimpleActivity.class));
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
