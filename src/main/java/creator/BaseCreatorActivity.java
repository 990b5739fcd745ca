/*
 * Supplies the shared behaviour of the QR creator screens: a toolbar with an up arrow, a generate
 * button whose look follows the watched text fields, and the generate step that opens the result
 * screen. Subclasses register their inputs with watchTextFields, which enables the button when any
 * field holds non-blank text. They also implement prepareGenerate, storing a BaseCreator through
 * setQrData. On a click while enabled, generate calls prepareGenerate, then build, then passes the
 * same object to CreateResultQRsimpleActivity. If watchTextFields runs before initViews has found
 * the button, only the flag changes and the background is left as it was.
 */
package creator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.AdBaseActivity;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;

import kotlin.text.StringsKt;

import app.ui2.KeyboardUtils;
import app.ui2.ToastHelper;

import util.ThemeUtils;

public abstract class BaseCreatorActivity extends AdBaseActivity {

    private TextView generateButton;
    /**
     * Starts false; the button still takes clicks, but while this is false a click only shows a
     * toast.
     */
    private boolean generateEnabled = false;

    @Nullable
    private BaseCreator qrData;

    /**
     * Static bridges called from the TextWatcher created in watchTextFields.
     */
    public static final boolean anyFilled(BaseCreatorActivity activity, EditText... editTexts) {
        return activity.anyTextFilled(editTexts);
    }

    public static final void setGenerateEnabled(BaseCreatorActivity activity, boolean enable) {
        activity.setGenerateButtonEnabled(enable);
    }

    @NonNull
    private Toolbar toolbar() {
        return findViewById(R.id.toolbar);
    }

    /**
     * Must store the data through setQrData; if qrData is still null afterwards, generate neither
     * builds nor opens the result screen.
     */
    public abstract void prepareGenerate();

    protected final BaseCreator getQrData() {
        return qrData;
    }

    protected final void setQrData(BaseCreator qrData) {
        this.qrData = qrData;
    }

    /**
     * Clicks are never blocked at the view level, so the disabled state is enforced here by
     * showing a toast instead of generating.
     */
    private static void onGenerateClicked(@NonNull BaseCreatorActivity activity, @NonNull View v) {
        if (activity.generateEnabled) activity.generate();
        else ToastHelper.showToast(activity, activity.getString(R.string.toast_text_null));
    }

    /**
     * A field counts as filled when its trimmed text is non-empty, so "  " is empty and " a " is
     * filled; null entries are skipped, and an empty array gives false.
     */
    private boolean anyTextFilled(@NonNull EditText... editTexts) {
        boolean isAnyFilled = false;

        for (EditText editText : editTexts) {
            if (editText != null) {
                Editable text = editText.getText();
                boolean hasText = text != null && StringsKt.trim(text).length() > 0;
                isAnyFilled = isAnyFilled || hasText;
            }
        }

        return isAnyFilled;
    }

    /**
     * prepareGenerate must come first because it is what sets qrData; build then runs on that
     * object before it is handed to the result screen.
     */
    private void generate() {
        prepareGenerate();

        if (this.qrData != null) qrData.build();

        if (qrData != null)
            CreateResultQRsimpleActivity.Companion.start(this, qrData, CreateResultQRsimpleActivity.CreateFrom.Create);
    }

    /**
     * Only the flag and the background change; the view's own enabled state is untouched.
     */
    private void setGenerateButtonEnabled(boolean enable) {
        generateEnabled = enable;
        if (enable) {
            if (generateButton != null) {
                generateButton.setBackgroundResource(R.drawable.bg_rounded_corner_button_enable);
            }
        } else {
            if (generateButton != null) {
                generateButton.setBackgroundResource(R.drawable.bg_rounded_corner_button_disable);
            }
        }
    }

    /**
     * Each listener re-checks the whole array, not just its own field, so the button stays enabled
     * while any one watched field has text. The method ends by disabling the button, so text
     * already present does not enable it until the next edit.
     */
    public final void watchTextFields(@NonNull EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText != null) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Lấy tất cả EditText đang theo dõi
                        setGenerateEnabled(BaseCreatorActivity.this,
                                anyFilled(BaseCreatorActivity.this, editTexts));
                    }
                });
            }
        }

        setGenerateButtonEnabled(false);
    }

    // Tìm chuỗi không rỗng đầu tiên, nếu không có thì null
    public final String firstNonBlank(@NonNull String... values) {
        // Returns the original value, not its StringsKt.trim form.
        for (String value : values) {
            // Example: ("  ", null, " ab") skips the blank and the null and returns " ab".
            if (value != null && StringsKt.trim(value).toString().length() > 0) {
                return value;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An interstitial is attempted on every resume, but only when the settings' ad scene is
        // BaseCreate.
        if (settings.getAdScene() == AdScene.BaseCreate)
            tryShowInterstitialAd(this, null);
    }

    @CallSuper
    @Override
    public void initViews() {
        applyBarColor(ThemeUtils.getThemeColor(this, R.attr.themeCreatorBg));
        // The title is cleared so that only the up arrow shows on the toolbar.
        setSupportActionBar(toolbar());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }

        // The button is looked up here, so setGenerateButtonEnabled can only restyle it after this
        // runs.
        generateButton = findViewById(R.id.btnGenerate);
        if (generateButton != null) {
            generateButton.setOnClickListener(v -> onGenerateClicked(this, v));
        }
    }

    /**
     * Only asks KeyboardUtils to show the keyboard for the given view.
     */
    public final void setDefaultFocusView(View view) {
        KeyboardUtils.showKeyboard(view);
    }
}
