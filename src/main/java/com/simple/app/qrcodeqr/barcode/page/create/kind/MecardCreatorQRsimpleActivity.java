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

/**
 * Creator screen for MecardData: six text fields plus a birthday, all copied into one MecardData
 * each time prepareGenerate runs.
 */
public final class MecardCreatorQRsimpleActivity extends BaseCreatorActivity {

    public static final Companion INSTANCE = new Companion(null);
    /**
     * Set to the current date in initData and never cleared, so once initData has run every
     * generated MecardData carries a birthday, even if the picker was never opened.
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
        // Must be created before updateBirthdayText at the end of initData; that method and the
        // picker do nothing while this is null.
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
        CreatorEditText creatorEditText = this.nameField;
        EditText inputEt = creatorEditText != null ? creatorEditText.getInputEt() : null;
        CreatorEditText creatorEditText2 = this.phoneField;
        EditText editText = creatorEditText2 != null ? creatorEditText2.getInputEt() : null;
        CreatorEditText creatorEditText3 = this.emailField;
        EditText inputEt2 = creatorEditText3 != null ? creatorEditText3.getInputEt() : null;
        CreatorEditText creatorEditText4 = this.addressField;
        EditText inputEt3 = creatorEditText4 != null ? creatorEditText4.getInputEt() : null;
        CreatorEditText creatorEditText5 = this.orgField;
        EditText inputEt4 = creatorEditText5 != null ? creatorEditText5.getInputEt() : null;
        CreatorEditText creatorEditText6 = this.messageField;
        watchTextFields(inputEt, editText, inputEt2, inputEt3, inputEt4, creatorEditText6 != null ? creatorEditText6.getInputEt() : null);
        CreatorEditText creatorEditText7 = this.nameField;
        setDefaultFocusView(creatorEditText7 != null ? creatorEditText7.getInputEt() : null);
        updateBirthdayText();
    }

    private static final void onBirthdayClick(MecardCreatorQRsimpleActivity activity, View view) {
        activity.showDatePicker();
    }

    private final void showDatePicker() {
        Calendar cal = this.birthday;
        if (cal != null) {
            DatePickerDialog dialog = new DatePickerDialog(this,
                    (picker, year, month, dayOfMonth) -> onBirthdaySet(cal, this, picker, year, month, dayOfMonth),
                    cal.get(1), cal.get(2), cal.get(5));
            dialog.show();
        }
    }

    /**
     * The calendar passed in is the activity's own birthday instance, so changing it in place is
     * enough; no field is reassigned.
     */
    private static final void onBirthdaySet(Calendar calendar, MecardCreatorQRsimpleActivity activity, DatePicker picker, int year, int month, int dayOfMonth) {
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        activity.updateBirthdayText();
    }

    private final void updateBirthdayText() {
        Calendar cal = this.birthday;
        if (cal != null) {
            TextView tvBirthday = this.birthdayView;
            if (tvBirthday == null) {
                return;
            }
            DateUtil dateUtil = DateUtil.instance;
            // The label shows only the month abbreviation and the day, although the year is still
            // encoded. The month is passed as Calendar's zero-based index.
            StringBuilder stringBuilderAppend = new StringBuilder().append(dateUtil.getMonthAbbreviation(cal.get(2))).append(" ");
            tvBirthday.setText(stringBuilderAppend.append(cal.get(5)));
        }
    }

    @Override
    public void prepareGenerate() {
        MecardData mecardData = new MecardData(null, null, null, null, null, null, null, 127, null);
        CreatorEditText creatorEditText = this.nameField;
        mecardData.setName(ThemeUtils.textOf(creatorEditText != null ? creatorEditText.getInputEt() : null));
        CreatorEditText creatorEditText2 = this.phoneField;
        mecardData.setPhone(ThemeUtils.textOf(creatorEditText2 != null ? creatorEditText2.getInputEt() : null));
        CreatorEditText creatorEditText3 = this.emailField;
        mecardData.setEmail(ThemeUtils.textOf(creatorEditText3 != null ? creatorEditText3.getInputEt() : null));
        CreatorEditText creatorEditText4 = this.addressField;
        mecardData.setAddress(ThemeUtils.textOf(creatorEditText4 != null ? creatorEditText4.getInputEt() : null));
        CreatorEditText creatorEditText5 = this.orgField;
        mecardData.setOrg(ThemeUtils.textOf(creatorEditText5 != null ? creatorEditText5.getInputEt() : null));
        CreatorEditText creatorEditText6 = this.messageField;
        mecardData.setMessage(ThemeUtils.textOf(creatorEditText6 != null ? creatorEditText6.getInputEt() : null));
        Calendar cal = this.birthday;
        if (cal != null) {
            DateUtil dateUtil = DateUtil.instance;
            // Birthday as year, zero-padded month and zero-padded day
            String birthdayText = "" + cal.get(1) + dateUtil.padMonth(cal.get(2) + 1) + dateUtil.padTwoDigits(cal.get(5));
            mecardData.setBirthday(birthdayText);
        }
        setQrData(mecardData);
        // The fields are read a second time here only to choose the text for generate. MecardData
        // itself was filled above.
        String[] strArr = new String[6];
        CreatorEditText creatorEditText7 = this.nameField;
        strArr[0] = ThemeUtils.textOf(creatorEditText7 != null ? creatorEditText7.getInputEt() : null);
        CreatorEditText creatorEditText8 = this.phoneField;
        strArr[1] = ThemeUtils.textOf(creatorEditText8 != null ? creatorEditText8.getInputEt() : null);
        CreatorEditText creatorEditText9 = this.emailField;
        strArr[2] = ThemeUtils.textOf(creatorEditText9 != null ? creatorEditText9.getInputEt() : null);
        CreatorEditText creatorEditText10 = this.addressField;
        strArr[3] = ThemeUtils.textOf(creatorEditText10 != null ? creatorEditText10.getInputEt() : null);
        CreatorEditText creatorEditText11 = this.orgField;
        strArr[4] = ThemeUtils.textOf(creatorEditText11 != null ? creatorEditText11.getInputEt() : null);
        CreatorEditText creatorEditText12 = this.messageField;
        strArr[5] = ThemeUtils.textOf(creatorEditText12 != null ? creatorEditText12.getInputEt() : null);
        // generate runs only when firstNonBlank returns non-null. When it returns null, setQrData
        // has still been called but no code is generated.
        String qrText = firstNonBlank(strArr);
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
