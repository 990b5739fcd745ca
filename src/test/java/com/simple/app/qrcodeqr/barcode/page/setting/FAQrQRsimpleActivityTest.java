/*
 * Checks the FAQ screen. The screen is opened with a static source value set beforehand, and that
 * source decides which single entry starts expanded. The tests also cover the in-text feedback
 * link and the separate feedback button, how the adapter turns $ markers into bold ranges, and a
 * row tap that expands and collapses its entry. open() lays the list out tall enough that all five
 * rows have view holders before any test looks them up.
 */
package com.simple.app.qrcodeqr.barcode.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common2.PrefsManager;
import core.BaseApplication;

import com.alvatia.feedback.FeedbackActivity;
import com.simple.app.qrcodeqr.barcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FAQrQRsimpleActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the file-provider roots kept by the feedback tests, so this class starts from the
        // same state whatever ran before it.
        com.alvatia.feedback.FeedbackActivityTest.forgetFileProviderRoots();
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
        // Drops the cached PrefsManager so preferences are built again for this test's
        // application.
        PrefsManager.setInstance(null);
    }

    private FAQrQRsimpleActivity open(FAQrQRsimpleActivity.IntentFrom from) {
        // Static, and set before the activity is built, so the activity reads it while it is
        // created. Every open() call overwrites it.
        FAQrQRsimpleActivity.setIntentFrom(from);
        FAQrQRsimpleActivity activity = Robolectric.buildActivity(FAQrQRsimpleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_faq);
        // Raw ints act as UNSPECIFIED measure specs, because their mode bits are zero. The
        // 5000-pixel layout height lets all five rows bind, which findViewHolderForAdapterPosition
        // needs to return a holder rather than null.
        list.measure(1000, 5000);
        list.layout(0, 0, 1000, 5000);
        return activity;
    }

    private static TextView content(FAQrQRsimpleActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_faq);
        // Works only for positions that open() has laid out, which here means positions 0 to 4.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content);
    }

    @Test
    public void expandsTheEntryOfItsSource() {
        // Each source with the row it should expand; -1 means none. Setting expands nothing, and
        // for example ResultUrl expects row 2 VISIBLE and rows 0, 1, 3 and 4 GONE.
        Object[][] cases = {
                {FAQrQRsimpleActivity.IntentFrom.Setting, -1},
                {FAQrQRsimpleActivity.IntentFrom.Scan, 0},
                {FAQrQRsimpleActivity.IntentFrom.ResultWifi, 1},
                {FAQrQRsimpleActivity.IntentFrom.ResultUrl, 2},
                {FAQrQRsimpleActivity.IntentFrom.ResultProduct, 3},
        };
        for (Object[] c : cases) {
            FAQrQRsimpleActivity activity = open((FAQrQRsimpleActivity.IntentFrom) c[0]);
            for (int position = 0; position < 5; position++) {
                int expected = position == (int) c[1] ? View.VISIBLE : View.GONE;
                // The message names the source and the row, so a failure points at the exact case.
                assertEquals(c[0] + " row " + position, expected, content(activity, position).getVisibility());
            }
        }
    }

    @Test
    public void feedbackLinkOpensFeedback() {
        FAQrQRsimpleActivity activity = open(FAQrQRsimpleActivity.IntentFrom.ResultWifi);
        // Row 1 is the entry that ResultWifi expands; its content text carries the link.
        TextView text = content(activity, 1);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly one clickable range, covering only the words "Tell us about it".
        assertEquals(1, links.length);
        assertEquals("Tell us about it", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // The text must contain its normal wording and no literal "<b>", so markup in the entry is
        // rendered rather than shown as raw tags.
        assertTrue(text.getText().toString().contains("still valid") && !text.getText().toString().contains("<b>"));
        links[0].onClick(text);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The separate feedback button at the foot of the screen must start the same
        // FeedbackActivity.
        activity.findViewById(R.id.tv_faq_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dollarMarkersHighlightTheirRanges() {
        FAQrQRsimpleActivity activity = open(FAQrQRsimpleActivity.IntentFrom.Setting);
        // Builds the adapter directly with one item, so the marker parsing is tested apart from
        // the screen's own FAQ data.
        faq.FaqAdapter adapter = new faq.FaqAdapter(java.util.List.of(
                new faq.FaqItem(R.drawable.ic_faq_item, "Title", "Tap $Scan$$, then $Save$$", true)), null);
        faq.FaqViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        Spanned text = (Spanned) holder.getContentText().getText();
        assertEquals("Tap Scan, then Save", text.toString());
        java.util.List<String> bold = new java.util.ArrayList<>();
        for (android.text.style.StyleSpan span : text.getSpans(0, text.length(), android.text.style.StyleSpan.class)) {
            // Collects the text under each StyleSpan in the order getSpans returns them, and the
            // expected list gives "Scan" before "Save".
            bold.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertEquals(java.util.List.of("Scan", "Save"), bold);
    }

    @Test
    public void tappingARowTogglesIt() {
        // Setting leaves every row collapsed, so row 4 starts GONE.
        FAQrQRsimpleActivity activity = open(FAQrQRsimpleActivity.IntentFrom.Setting);
        RecyclerView list = activity.findViewById(R.id.rv_faq);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.view_item).performClick();
        assertEquals(View.VISIBLE, content(activity, 4).getVisibility());
        // The holder is looked up again after the first click, then clicked a second time to
        // collapse the row.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.view_item).performClick();
        assertEquals(View.GONE, content(activity, 4).getVisibility());
    }
}
