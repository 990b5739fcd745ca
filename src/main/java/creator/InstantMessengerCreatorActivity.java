/*
 * Builds the shared creator screen for messenger QR codes from a name, icon and tips supplied by
 * the subclass, plus a phone-number input with a country dial-code picker. Tapping the country
 * code view opens a dialog listing entries from two parallel resource arrays, filtered as the user
 * types. Choosing an entry writes the text the adapter hands back into the code view and closes
 * the dialog. Subclasses read that view and the phone input through the getters when they prepare
 * data, and only the phone input drives the generate button.
 */
package creator;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SearchAdapter;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;

import app.log.Logger;

public abstract class InstantMessengerCreatorActivity extends BaseCreatorActivity {
    private ArrayList<String> countryNames = new ArrayList<>();
    private TextView nameView;
    private ImageView iconView;
    private TextView tipsView;
    private TextView countryCodeView;
    private CreatorEditText phoneEditText;
    private EditText inputEditText;

    private static void onCountryCodeClicked(InstantMessengerCreatorActivity activity, View view) {
        activity.showPhoneCodeDialog();
    }

    private void showPhoneCodeDialog() {
        try {
            // The dialog exists only after builder.show(), so the selection lambda created earlier
            // reaches it through alertDialogRef.element.
            ObjectRef<AlertDialog> alertDialogRef = new ObjectRef<>();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_code, null);
            ArrayList listDialCodes = new ArrayList();
            String[] countryNamesArray = getResources().getStringArray(R.array.country_names);
            String[] countryCodesArray = getResources().getStringArray(R.array.country_code);
            int i = 0;
            // Pairs the two arrays by index into "name_code" entries, so a name "X" with code "+1"
            // becomes "X_+1". The code array must be at least as long as the name array; otherwise
            // the loop throws, the error is logged below, and no dialog appears.
            for (int length = countryNamesArray.length; i < length; i++) {
                listDialCodes.add(countryNamesArray[i] + "_" + countryCodesArray[i]);
                countryNames.add(countryNamesArray[i]);
            }
            EditText etSearch = view.findViewById(R.id.et_search);
            RecyclerView recyclerView = view.findViewById(R.id.rcv_code);
            // The adapter reports a selection as a String, which onCountrySelected writes into the
            // code view.
            SearchAdapter searchAdapter = new SearchAdapter(this, listDialCodes, s -> onCountrySelected(alertDialogRef, this, s));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(searchAdapter);
            // Each edit of the search box is forwarded to the adapter's filter.
            etSearch.addTextChangedListener(new SearchWatcher(searchAdapter));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            alertDialogRef.element = builder.show();
        } catch (Exception e) {
            // Any failure while building the dialog, such as a missing view or resource, is only
            // logged, and no dialog is shown.
            Logger.instance.log(e, "setPhoneCode");
        }
    }

    /**
     * The received string is shown as is; a null code leaves the view's text unchanged, but the
     * dialog is still dismissed.
     */
    private static final void onCountrySelected(ObjectRef<AlertDialog> alertDialogRef, InstantMessengerCreatorActivity activity, String code) {
        if (code != null) {
            TextView textView = activity.countryCodeView;
            if (textView != null) {
                textView.setText(code);
            }
        }
        AlertDialog alertDialog = alertDialogRef.element;
        // alertDialog is still null if a selection arrives before show() returned.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    protected final TextView getCountryCodeView() {
        return this.countryCodeView;
    }

    protected final EditText getInputEditText() {
        return this.inputEditText;
    }

    @LayoutRes
    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_instant_messenger;
    }

    public abstract int getIconRes();

    public abstract int getNameRes();

    public abstract String getTipsRes();

    @CallSuper
    @Override
    public void initData() {
        this.nameView = findViewById(R.id.tvInstantMessengerName);
        this.iconView = findViewById(R.id.ivInstantMessengerIcon);
        this.tipsView = findViewById(R.id.tvInstantMessengerTips);
        CreatorEditText creatorEditText = findViewById(R.id.etPhoneNumber);
        this.phoneEditText = creatorEditText;
        // The text input sits inside the CreatorEditText wrapper; it stays null when the phone
        // view is absent, and watchTextFields skips nulls.
        this.inputEditText = creatorEditText != null ? creatorEditText.getInputEt() : null;
        this.countryCodeView = findViewById(R.id.tvCountryCode);
        TextView textView = this.nameView;
        if (textView != null) {
            textView.setText(getNameRes());
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(getIconRes());
        }
        TextView textView2 = this.tipsView;
        if (textView2 != null) {
            textView2.setText(getTipsRes());
        }
        TextView textView3 = this.countryCodeView;
        if (textView3 != null) {
            textView3.setOnClickListener(v -> onCountryCodeClicked(this, v));
        }
        // Only the phone input is watched, so the country code alone never enables generation.
        watchTextFields(this.inputEditText);
        setDefaultFocusView(this.inputEditText);
    }
}
