/*
 * Compound input widget that reads its XML attributes into fields, then inflates a row layout
 * holding an optional icon, a text field and a clear button, and applies those fields to the child
 * views. The order matters because inflateViews and setupInputField read the fields set by
 * readAttributes. A text watcher shows the clear button while the field has text and clearable is
 * set. Tapping the button empties the field, which fires the watcher again and hides the button.
 * Tapping the row area opens the keyboard for the field.
 */
package com.simple.app.qrcodeqr.barcode.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.simple.app.qrcodeqr.barcode.R;

import app.common2.CustomTypefaceSpan;

import app.ui2.KeyboardUtils;

public final class CreatorEditText extends LinearLayout {

    private ImageView iconView;
    private ImageView clearIconView;
    private EditText inputEt;
    private Drawable iconDrawable;
    private Typeface typeface;
    private Typeface hintTypeface;
    private String hintText;
    /**
     * These defaults hold whenever the matching attribute is absent, because the attribute loop
     * only visits attributes that were actually set.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean clearable = true;
    private boolean singleLine = true;
    /**
     * Null means no cetMinHeight attribute was given; inflateViews then falls back to the dp_48
     * dimension.
     */
    private Integer minHeight;

    public CreatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Attributes must be read before inflation, since inflation applies the values they store.
     */
    private void initialize(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        inflateViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CreatorEditText);
        // The index count covers only attributes present in the XML or style, not every attribute
        // in the styleable.
        int indexCount = typedArray.getIndexCount();

        // Indices within the CreatorEditText styleable
        for (int i = 0; i < indexCount; ++i) {
            int attr = typedArray.getIndex(i);

            switch (attr) {
                case R.styleable.CreatorEditText_cetIcon:
                    iconDrawable = typedArray.getDrawable(R.styleable.CreatorEditText_cetIcon);
                    break;

                case R.styleable.CreatorEditText_cetFont:
                    // From API 26 the attribute is resolved as a font resource; on older versions
                    // its string value is passed to Typeface.create as a family name.
                    typeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                            Typeface.create(typedArray.getFont(R.styleable.CreatorEditText_cetFont), Typeface.NORMAL) :
                            Typeface.create(typedArray.getString(R.styleable.CreatorEditText_cetFont), Typeface.NORMAL);
                    break;

                case R.styleable.CreatorEditText_cetHintFont:
                    hintTypeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                            Typeface.create(typedArray.getFont(R.styleable.CreatorEditText_cetHintFont), Typeface.NORMAL) :
                            Typeface.create(typedArray.getString(R.styleable.CreatorEditText_cetHintFont), Typeface.NORMAL);
                    break;

                case R.styleable.CreatorEditText_cetHint:
                    hintText = typedArray.getString(R.styleable.CreatorEditText_cetHint);
                    break;

                case R.styleable.CreatorEditText_cetInputType:
                    String value = typedArray.getString(R.styleable.CreatorEditText_cetInputType);

                    // A missing value or an unrecognised string falls back to plain text. For
                    // example, "textEmailAddress" gives the text class combined with the
                    // email-address variation.
                    inputType = value == null ? InputType.TYPE_CLASS_TEXT : switch (value) {
                        case "phone" -> InputType.TYPE_CLASS_PHONE;
                        case "textPostalAddress" ->
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS;
                        case "textEmailAddress" ->
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                        case "textPassword" ->
                                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                        default -> InputType.TYPE_CLASS_TEXT;
                    };
                    break;

                case R.styleable.CreatorEditText_cetMinHeight:
                    // The value is converted to whole pixels; the dp_48 default is used only if
                    // the attribute cannot be resolved as a dimension.
                    minHeight = typedArray.getDimensionPixelSize(
                            R.styleable.CreatorEditText_cetMinHeight,
                            context.getResources().getDimensionPixelSize(R.dimen.dp_48)
                    );
                    break;

                case R.styleable.CreatorEditText_cetClearable:
                    clearable = typedArray.getBoolean(R.styleable.CreatorEditText_cetClearable, true);
                    break;

                case R.styleable.CreatorEditText_cetSingleLine:
                    singleLine = typedArray.getBoolean(R.styleable.CreatorEditText_cetSingleLine, true);
                    break;
            }
        }

        // Returns the TypedArray to the system, so it must not be read after this line.
        typedArray.recycle();
    }

    private void inflateViews() {
        // Because attachToRoot is true, the children are added to this LinearLayout, and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_creator_edittext, this, true);
        View inputLayout = view.findViewById(R.id.ll_input);
        iconView = view.findViewById(R.id.ivIcon);
        inputEt = view.findViewById(R.id.etInput);
        clearIconView = view.findViewById(R.id.ivClear);

        if (inputLayout != null) {
            inputLayout.setMinimumHeight(minHeight != null ? minHeight : getContext().getResources().getDimensionPixelSize(R.dimen.dp_48));
            // Makes a tap anywhere on the row focus the field and show the keyboard, not just a
            // tap on the text itself.
            inputLayout.setOnClickListener(v -> KeyboardUtils.showKeyboard(inputEt));
        }

        // The icon is made visible only when a drawable was supplied; otherwise it keeps the
        // visibility set in the layout.
        if (iconDrawable != null) {
            if (iconView != null) {
                iconView.setImageDrawable(iconDrawable);
            }
            if (iconView != null) {
                iconView.setVisibility(VISIBLE);
            }
        }

        setupInputField();

        if (clearIconView != null) {
            // Starts hidden because the field is empty right after inflation.
            setClearIconVisible(false);
            clearIconView.setOnClickListener(v -> {
                if (inputEt != null) {
                    // Setting empty text triggers afterTextChanged, which hides the clear button
                    // again.
                    inputEt.setText("");
                }
            });
        }
    }

    private void setupInputField() {
        if (inputEt != null) {
            if (typeface != null) {
                inputEt.setTypeface(typeface);
            }

            if (hintText != null) {
                setHint(hintText);
            }

            // Plain text becomes multi-line text when single line is disabled
            int currentType = !singleLine && inputType == InputType.TYPE_CLASS_TEXT ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : inputType;

            inputEt.setInputType(currentType);

            if (singleLine) {
                inputEt.setMaxLines(1);
                inputEt.setEllipsize(TextUtils.TruncateAt.END);
            }

            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every edit, so the button tracks whether the field is empty; e.g.
                    // deleting the last character hides it.
                    setClearIconVisible(editable != null && editable.length() > 0);
                }
            });

        }
    }

    private void setClearIconVisible(boolean visible) {
        if (clearIconView != null) {
            // The button is shown only when both clearable and visible are true; when clearable is
            // false it stays GONE regardless of content.
            clearIconView.setVisibility(clearable && visible ? VISIBLE : GONE);
        }
    }

    private void setHint(String hint) {
        // Without a configured hint font, this falls back to the family named by the
        // roboto_regular string resource and stores it, so later calls reuse the same typeface.
        hintTypeface = hintTypeface == null ?
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        Typeface.create(getContext().getResources().getString(R.string.roboto_regular), Typeface.NORMAL) :
                        Typeface.create(getContext().getResources().getString(R.string.roboto_regular), Typeface.NORMAL) :
                hintTypeface;

        SpannableString spannableString = new SpannableString(hint);

        // The span covers the whole hint, so the hint can use a different font from the typed
        // text.
        spannableString.setSpan(
                new CustomTypefaceSpan(hintTypeface),
                0,
                spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        if (inputEt != null) {
            inputEt.setHint(spannableString);
        }
    }

    /**
     * Takes a string resource id and resolves it before styling the hint.
     */
    public void setHint(int hint) {
        setHint(getContext().getString(hint));
    }

    public EditText getInputEt() {
        return inputEt;
    }

    /**
     * Only replaces the stored reference. The listeners, typeface and hint applied during
     * inflation stay on the earlier field, while later clear taps and setHint calls act on the new
     * one.
     */
    public void setInputEt(EditText inputEt) {
        this.inputEt = inputEt;
    }
}
