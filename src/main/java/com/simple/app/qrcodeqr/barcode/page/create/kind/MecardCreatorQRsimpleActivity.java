/*
 * Builds a MECARD contact code from six typed fields plus a birthday chosen in a date dialog.
 * initData binds the fields, registers the six text inputs with watchTextFields and sets the
 * birthday label. The birthday Calendar is shared state: showDatePicker presets its dialog from
 * it, onBirthdaySet changes it in place, and updateBirthdayText and prepareGenerate read it.
 * prepareGenerate copies every value into a MecardData, stores it with setQrData and then calls
 * generate on getQrData with the result of firstNonBlank over the six texts.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.common2.DateUtil;
import app.qr.model.MecardData;

import creator.BaseCreatorActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import creator.BaseCreator;

import java.util.Calendar;

import util.ThemeUtils;

import kotlin.Unit;

public final class MecardCreatorQRsimpleActivity extends BaseCreatorActivity {

    /**
     * Launcher object; its start method opens this screen from a Context.
     */
    public static final Companion INSTANCE = new Companion(null);
    /**
     * Selected birth date, created in initData as the current date and then changed in place by
     * the date picker, so it is non-null once initData has run and prepareGenerate then always
     * writes a birthday.
     */
    private Calendar birthday;
    private CreatorEditText emailField;
    private CreatorEditText nameField;
    private CreatorEditText orgField;
    private CreatorEditText addressField;
    private CreatorEditText phoneField;
    private CreatorEditText messageField;
    private TextView birthdayView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_mecard;
    }

    @Override
    public void initData() {
        birthday = Calendar.getInstance();
        nameField = findViewById(R.id.etNameText);
        phoneField = findViewById(R.id.etPhoneNumberText);
        emailField = findViewById(R.id.etEmailText);
        addressField = findViewById(R.id.etAddressText);
        birthdayView = findViewById(R.id.tvBirthdayText);
        orgField = findViewById(R.id.etOrgText);
        messageField = findViewById(R.id.etTextMessageContent);
        TextView tvBirthday = birthdayView;
        if (tvBirthday != null) {
            tvBirthday.setOnClickListener(view -> onBirthdayClick(this, view));
        }
        EditText nameInput = this.nameField != null ? this.nameField.getInputEt() : null;
        EditText phoneInput = this.phoneField != null ? this.phoneField.getInputEt() : null;
        EditText emailInput = this.emailField != null ? this.emailField.getInputEt() : null;
        EditText addressInput = this.addressField != null ? this.addressField.getInputEt() : null;
        EditText orgInput = this.orgField != null ? this.orgField.getInputEt() : null;
        // The six text inputs go to watchTextFields; the birthday is not among them because it is
        // set through the date dialog, not by typing.
        watchTextFields(nameInput, phoneInput, emailInput, addressInput, orgInput, this.messageField != null ? this.messageField.getInputEt() : null);
        setDefaultFocusView(this.nameField != null ? this.nameField.getInputEt() : null);
        // Runs after both birthday and birthdayView are assigned, so the label shows today's month
        // and day before any date is picked.
        updateBirthdayText();
    }

    private static final void onBirthdayClick(MecardCreatorQRsimpleActivity activity, View view) {
        activity.showDatePicker();
    }

    /**
     * Presets the dialog to the stored date and passes that same Calendar object to onBirthdaySet,
     * so the pick updates the birthday field without reassigning it.
     */
    private final void showDatePicker() {
        Calendar cal = this.birthday;
        if (cal != null) {
            DatePickerDialog dialog = new DatePickerDialog(this,
                    (picker, year, month, dayOfMonth) -> onBirthdaySet(cal, this, picker, year, month, dayOfMonth),
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so they are stored unchanged; picking
     * March gives month 2.
     */
    private static final void onBirthdaySet(Calendar calendar, MecardCreatorQRsimpleActivity activity, DatePicker picker, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.updateBirthdayText();
    }

    /**
     * Shows only month and day: the zero-based month goes to getMonthAbbreviation and the day is
     * appended unpadded, so day 5 gives the abbreviation, a space and 5. The year is not shown.
     * Nothing happens when either field is null.
     */
    private final void updateBirthdayText() {
        Calendar cal = this.birthday;
        if (cal != null) {
            TextView tvBirthday = this.birthdayView;
            if (tvBirthday == null) {
                return;
            }
            DateUtil dateUtil = DateUtil.instance;
            StringBuilder stringBuilderAppend = new StringBuilder().append(dateUtil.getMonthAbbreviation(cal.get(Calendar.MONTH))).append(" ");
            tvBirthday.setText(stringBuilderAppend.append(cal.get(Calendar.DAY_OF_MONTH)));
        }
    }

    @Override
    public void prepareGenerate() {
        // Each value is then filled from its own input by the setters below.
        MecardData mecardData = new MecardData(null, null, null, null, null, null, null, 127, null);
        mecardData.setName(ThemeUtils.textOf(this.nameField != null ? this.nameField.getInputEt() : null));
        mecardData.setPhone(ThemeUtils.textOf(this.phoneField != null ? this.phoneField.getInputEt() : null));
        mecardData.setEmail(ThemeUtils.textOf(this.emailField != null ? this.emailField.getInputEt() : null));
        mecardData.setAddress(ThemeUtils.textOf(this.addressField != null ? this.addressField.getInputEt() : null));
        mecardData.setOrg(ThemeUtils.textOf(this.orgField != null ? this.orgField.getInputEt() : null));
        mecardData.setMessage(ThemeUtils.textOf(this.messageField != null ? this.messageField.getInputEt() : null));
        Calendar cal = this.birthday;
        if (cal != null) {
            // Calendar.MONTH is zero-based, so one is added before padding: March 5, 1990 passes
            // 1990, 3 and 5.
            DateUtil dateUtil = DateUtil.instance;
            // Birthday as year, zero-padded month and zero-padded day
            String birthdayText = "" + cal.get(Calendar.YEAR) + dateUtil.padMonth(cal.get(Calendar.MONTH) + 1) + dateUtil.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));
            mecardData.setBirthday(birthdayText);
        }
        // Must come before getQrData, because generate is then called on whatever getQrData
        // returns.
        setQrData(mecardData);
        // Texts in screen order name, phone, email, address, org, message; the birthday is not
        // included, so it never supplies the generate text.
        String[] strArr = new String[6];
        strArr[0] = ThemeUtils.textOf(this.nameField != null ? this.nameField.getInputEt() : null);
        strArr[1] = ThemeUtils.textOf(this.phoneField != null ? this.phoneField.getInputEt() : null);
        strArr[2] = ThemeUtils.textOf(this.emailField != null ? this.emailField.getInputEt() : null);
        strArr[3] = ThemeUtils.textOf(this.addressField != null ? this.addressField.getInputEt() : null);
        strArr[4] = ThemeUtils.textOf(this.orgField != null ? this.orgField.getInputEt() : null);
        strArr[5] = ThemeUtils.textOf(this.messageField != null ? this.messageField.getInputEt() : null);
        String qrText = firstNonBlank(strArr);
        // When firstNonBlank returns null the model is still stored but generate is not called.
        if (qrText != null) {
            BaseCreator qrData = getQrData();
            if (qrData != null) {
                qrData.generate(qrText);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns Unit.INSTANCE after starting the screen. Returns null, and starts nothing, when context
         * is null.
         */
        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, MecardCreatorQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }
}
