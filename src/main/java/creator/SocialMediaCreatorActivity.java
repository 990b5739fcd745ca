/*
 * Builds the shared creator screen for social media QR codes, where a radio group switches between
 * account input and URL input by swapping the hint. On each resume the clipboard text is read into
 * a suggestion label. updateClipboardState shows that label only when the text is worth offering,
 * and tapping the label or its icon inserts the text at the cursor. Subclasses supply the prefix,
 * resource ids and the openUrl action behind the open link. The input is also registered with
 * watchTextFields to drive the generate button.
 */
package creator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import kotlin.text.StringsKt;

import app.ui2.ClipboardUtils;

import util.ThemeUtils;

public abstract class SocialMediaCreatorActivity extends BaseCreatorActivity {

    private TextView nameView;
    private ImageView iconView;
    private RadioButton radioLabel;
    private TextView openView;
    private CreatorEditText socialEditText;
    private EditText inputEditText;
    private RadioGroup radioGroup;
    private ImageView clipboardIcon;
    private TextView clipboardText;
    /**
     * True when the checked radio button is rbUrl.
     */
    private boolean isUrlSelected;

    protected final EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * Any other checked id, including -1 when the group is cleared, counts as account mode and
     * restores the account hint.
     */
    private static void onModeChanged(SocialMediaCreatorActivity activity, RadioGroup group, int checkedId) {
        activity.isUrlSelected = checkedId == R.id.rbUrl;
        if (activity.isUrlSelected) {
            CreatorEditText creatorEditText = activity.socialEditText;
            if (creatorEditText != null) {
                creatorEditText.setHint(activity.getUrlHintRes());
            }
        } else {
            CreatorEditText creatorEditText2 = activity.socialEditText;
            if (creatorEditText2 != null) {
                creatorEditText2.setHint(activity.getHintRes());
            }
        }
    }

    private static void onOpenClicked(SocialMediaCreatorActivity activity, View v) {
        activity.openUrl();
    }

    private static void onClipboardIconClicked(SocialMediaCreatorActivity activity, View v) {
        activity.pasteClipboard();
    }

    private static void onClipboardTextClicked(SocialMediaCreatorActivity activity, View v) {
        activity.pasteClipboard();
    }

    /**
     * The suggestion is inserted at the selection start rather than replacing a selection; the
     * visibility check that follows then sees the text in the input and hides the suggestion.
     */
    private void pasteClipboard() {
        EditText editText = inputEditText;
        if (editText != null) {
            Editable editableText = editText.getText();
            if (editableText != null) {
                int cursorPos = editText.getSelectionStart();
                TextView textView = clipboardText;
                editableText.insert(cursorPos, textView != null ? textView.getText() : null);
            }
            updateClipboardState();
        }
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        // The result callback stores the clipboard text in the label and then re-evaluates
        // visibility, so the suggestion reflects the clipboard every time the screen resumes.
        ClipboardUtils.readClipboard(this, new ClipboardUtils.ClipResultCallback() {
            @Override
            public void onResult(String content) {
                TextView clip = clipboardText;
                if (clip != null) {
                    clip.setText(content);
                }
                updateClipboardState();
            }
        });
    }

    // The clipboard suggestion is shown only for non-blank text that contains the prefix and is not already in the input.
    private void updateClipboardState() {
        boolean isClipValid;
        boolean isClipAvailable;
        boolean isClipNotInInput;

        // Without the label nothing is evaluated, and the icon keeps its current visibility.
        if (clipboardText != null) {
            isClipValid = false;
            CharSequence clip = clipboardText.getText();
            if (clip != null) {
                isClipValid = StringsKt.trim(clip).length() > 0;
            }

            isClipAvailable = false;
            CharSequence clip2 = clipboardText.getText();
            if (clip2 != null) {
                // The prefix test is case-sensitive and matches anywhere in the clipboard text,
                // not only at the start.
                isClipAvailable = StringsKt.contains(clip2, getPrefix(), false);
            }

            // ThemeUtils.textOf is used so a missing input view still yields a string to compare
            // against.
            String originContent = ThemeUtils.textOf(inputEditText);
            CharSequence clip3 = clipboardText.getText();
            // This checks whether the input already contains the clipboard text, so input "x
            // abc/me" with clipboard "abc/me" hides the suggestion.
            isClipNotInInput = !StringsKt.contains(originContent, clip3, false);

            // Example with prefix "abc/": clipboard "abc/me" and an empty input pass all three
            // checks, so icon and label become visible; clipboard "   " fails the blank check and
            // both are hidden.
            if (isClipValid && isClipAvailable && isClipNotInInput) {
                if (clipboardIcon != null) {
                    clipboardIcon.setVisibility(View.VISIBLE);
                }
                if (clipboardText != null) {
                    clipboardText.setVisibility(View.VISIBLE);
                }
            } else {
                if (clipboardIcon != null) {
                    clipboardIcon.setVisibility(View.GONE);
                }
                if (clipboardText != null) {
                    clipboardText.setVisibility(View.GONE);
                }
            }
        }
    }

    @LayoutRes
    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_socialmedia;
    }

    @CallSuper
    @Override
    public void initData() {
        nameView = findViewById(R.id.tvSocialMediaName);
        iconView = findViewById(R.id.ivSocialMediaIcon);
        radioLabel = findViewById(R.id.rbSocialMediaAccountLabel);
        openView = findViewById(R.id.tvOpen);
        socialEditText = findViewById(R.id.etSocialMedia);
        inputEditText = socialEditText != null ? socialEditText.getInputEt() : null;
        radioGroup = findViewById(R.id.radioGroup);
        clipboardIcon = findViewById(R.id.ivClipboard);
        clipboardText = findViewById(R.id.tvClipboardText);

        if (nameView != null) nameView.setText(getTitleRes());
        if (iconView != null) iconView.setImageResource(getIconRes());
        if (radioLabel != null) radioLabel.setText(getRadioLabelRes());
        // The screen starts with the account hint; the URL hint appears only after onModeChanged
        // sees rbUrl.
        if (socialEditText != null) socialEditText.setHint(getHintRes());

        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> onModeChanged(this, group, checkedId));
        }

        if (openView != null) {
            openView.setOnClickListener(v -> onOpenClicked(this, v));
        }

        // Registered before the clipboard watcher below, so generate-button state and clipboard
        // state are kept by separate listeners.
        watchTextFields(inputEditText);

        setDefaultFocusView(inputEditText);

        if (clipboardIcon != null) {
            clipboardIcon.setOnClickListener(v -> onClipboardIconClicked(this, v));
        }
        if (clipboardText != null) {
            clipboardText.setOnClickListener(v -> onClipboardTextClicked(this, v));
        }

        // Clipboard visibility is re-checked only when the input becomes blank, so a suggestion
        // hidden after pasting comes back once the field is cleared.
        if (inputEditText != null) {
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && StringsKt.trim(s).length() == 0) {
                        updateClipboardState();
                    }
                }
            });
        }
    }

    /**
     * The text the clipboard content must contain before it is offered as a suggestion.
     */
    public abstract String getPrefix();

    public abstract int getRadioLabelRes();

    public abstract void openUrl();

    public abstract int getUrlHintRes();

    public abstract int getHintRes();

    public abstract int getTitleRes();

    public abstract int getIconRes();
}
