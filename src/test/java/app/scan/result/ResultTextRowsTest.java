/*
 * Checks ResultTextAdapter: how setResults(list, loading) fixes the row count and the holder of a
 * lone row, how links in the text become LinkSpans reported through the Callback, and how the line
 * cap and expand control behave. The callback field appends every reported link to links and
 * counts expand taps in expanded, and the tests read both back. bind always creates and binds
 * position 0, so it is used only where a single row is shown.
 */
package app.scan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import app.result.ResultItem;

/** The result text rows: a placeholder while loading, the row type of a lone result, links reported to the screen, and the line cap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultTextRowsTest {
    /**
     * Links in report order; a null entry is a tap reported with no link.
     */
    private final ArrayList<String> links = new ArrayList<>();
    /**
     * Number of onExpanded calls seen so far.
     */
    private int expanded;

    private final ResultTextAdapter.Callback callback = new ResultTextAdapter.Callback() {
        @Override
        public void onLinkClick(String s) {
            // Stores the argument as given, null included, which the URL-row check relies on.
            links.add(s);
        }

        @Override
        public void onExpanded() {
            expanded++;
        }
    };

    private static ResultViewHolder bind(Activity activity, ResultTextAdapter adapter) {
        ResultViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void rowTypesFollowTheResults() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultTextAdapter adapter = new ResultTextAdapter(callback);
        // The first ResultItem argument alone picks the holder of a lone row here, since the texts
        // differ but the expected holders follow it.
        Object[][] cases = {
                // results, loading, rows, holder
                {Collections.emptyList(), true, 1, EmptyViewHolder.class},
                {Collections.singletonList(new ResultItem(-2, "plain text")), false, 1, ViewExpandHolder.class},
                {Collections.singletonList(new ResultItem(-3, "12345")), false, 1, TextPairViewHolder.class},
                {Collections.singletonList(new ResultItem(-4, "https://example.com")), false, 1, TextPairViewHolder.class},
                {java.util.Arrays.asList(new ResultItem(-2, "a"), new ResultItem(-2, "b")), false, 2, TextPairViewHolder.class},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            java.util.List<ResultItem> list = (java.util.List<ResultItem>) c[0];
            // One adapter is reused for all cases, so each setResults must replace the earlier
            // list; an empty list while loading still yields one placeholder row.
            adapter.setResults(list, (Boolean) c[1]);
            assertEquals(c[2], adapter.getItemCount());
            // Holder classes are checked only for one-row cases, because bind only ever looks at
            // position 0.
            if ((Integer) c[2] == 1) assertEquals(c[3], bind(activity, adapter).getClass());
        }
    }

    @Test
    public void linksInTextGoToTheScreenAndTheCapExpands() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultTextAdapter adapter = new ResultTextAdapter(callback);
        adapter.setResults(Collections.singletonList(new ResultItem(-2, "see https://example.com/x now")), false);
        adapter.setMaxLines(3);
        adapter.setExpanded(true);
        ViewExpandHolder holder = (ViewExpandHolder) bind(activity, adapter);
        assertEquals(3, holder.getValueText().getMaxLines());
        assertEquals(View.VISIBLE, holder.getExpandView().getVisibility());

        Spanned text = (Spanned) holder.getValueText().getText();
        // Only the URL inside the sentence turns into a LinkSpan; the words around it stay plain,
        // hence exactly one span.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ResultTextAdapter.LinkSpan.class);
        assertEquals(1, spans.length);
        // Calling onClick directly stands in for a tap and must report the bare URL to the
        // callback.
        spans[0].onClick(holder.getValueText());
        assertEquals("https://example.com/x", links.get(0));

        holder.getExpandView().performClick();
        assertEquals(1, expanded);
        // Rebinding after the expand tap shows the control gone, so the adapter keeps the expanded
        // state across binds.
        holder = (ViewExpandHolder) bind(activity, adapter);
        assertEquals(View.GONE, holder.getExpandView().getVisibility());

        // A URL row reports a tap without a link, so the screen opens the whole result.
        adapter.setResults(Collections.singletonList(new ResultItem(-4, "https://example.com")), false);
        ((TextPairViewHolder) bind(activity, adapter)).getValue().performClick();
        // Index 1 because index 0 holds the earlier link; the URL row reports null instead of its
        // text.
        assertNull(links.get(1));
    }
}
