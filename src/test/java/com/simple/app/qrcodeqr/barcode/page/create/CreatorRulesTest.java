/*
 * Checks two inputs the creator screens rely on, without starting any screen. The SMS layout is
 * inflated under the creator theme to read what CreatorEditText applied to its inner EditText. A
 * SearchAdapter is fed country rows to test filtering and the pick callback. Rows are built as
 * name_code pairs from two parallel string arrays.
 */
package com.simple.app.qrcodeqr.barcode.page.create;

import static com.simple.app.qrcodeqr.barcode.page.create.CreateTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import adapter.SearchAdapter;

/** Rules the creators rest on: their fields' attributes and the country-code picker's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatorRulesTest {

    /** CreatorEditText takes its hint, input type and lines from the layout's attributes. */
    @Test
    public void creatorFieldsReadTheirAttributes() {
        // Inflating through a themed wrapper lets the custom views resolve theme attributes
        // outside an activity.
        View sms = LayoutInflater.from(new ContextThemeWrapper(app(), R.style.Theme_QRCreate)).inflate(R.layout.activity_creator_sms, null);
        EditText tel = ((CreatorEditText) sms.findViewById(R.id.etTelText)).getInputEt();
        EditText message = ((CreatorEditText) sms.findViewById(R.id.etTextMessageContent)).getInputEt();
        assertEquals(string(R.string.create_phone_number), tel.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, tel.getInputType());
        assertEquals(1, tel.getMaxLines());
        // The message field also takes the multi-line flag, unlike the single-line phone field.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, message.getInputType());
    }

    /** Every country has a code; a search keeps the matching rows and a tap hands back the row's code. */
    @Test
    public void countrySearchHandsBackTheCode() {
        String[] names = app().getResources().getStringArray(R.array.country_names);
        String[] codes = app().getResources().getStringArray(R.array.country_code);
        // Names and codes are paired by index, so the arrays must match in length.
        assertEquals(names.length, codes.length);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) rows.add(names[i] + "_" + codes[i]);
        String[] picked = new String[1];
        // The callback writes into a one-element array because a lambda can capture only
        // effectively final locals.
        SearchAdapter adapter = new SearchAdapter(app(), rows, code -> picked[0] = code);

        adapter.getFilter().filter("KINGDOM");
        // idle lets the filter's result reach the adapter before the count is read.
        idle();
        assertEquals(1, adapter.getItemCount());
        // Any parent serves for creating the holder; view type 0 is the type bound here.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app()), 0);
        adapter.bindViewHolder((SearchAdapter.RowHolder) row, 0);
        row.itemView.performClick();
        // The tap hands the code half of the single matching row to the callback.
        assertEquals("+44", picked[0]);
    }
}
