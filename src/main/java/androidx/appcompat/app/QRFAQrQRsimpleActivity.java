/*
 * Builds the FAQ list from fixed pairs of title and content strings, marking one entry as open and
 * scrolling to it. The activity acts as the FaqAdapter's listener and forwards expand changes and
 * link taps to hooks, so subclasses can react without touching the adapter. The open position has
 * to be set through u before onCreate, because onCreate reads it only once when building the
 * items.
 */
package androidx.appcompat.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import java.util.ArrayList;
import java.util.List;

import faq.FaqAdapter;
import faq.FaqItem;

/**
 * Base of the FAQ screen: lists the FAQ entries in a FaqAdapter, with the entry set by u(int)
 * opened. Subclasses hear of expanded entries through e(int, boolean) and of the feedback link
 * through i().
 */
public abstract class QRFAQrQRsimpleActivity extends AppCompatActivity implements FaqAdapter.Listener {

    /**
     * Each row pairs a title string with its content string. A row's index is the position given
     * to the adapter and compared with expandedPosition.
     */
    private static final int[][] ENTRIES = {
            {R.string.faq_title_scan, R.string.faq_content_scan},
            {R.string.faq_title_wifi, R.string.faq_content_wifi},
            {R.string.faq_title_url, R.string.faq_content_url},
            {R.string.faq_title_info, R.string.faq_content_info},
            {R.string.faq_title_conv, R.string.faq_content_conv},
    };

    /** Position of the entry shown open; -1 opens none. */
    private int expandedPosition = -1;

    /** Sets the entry shown open; call it before onCreate. */
    public final void u(int position) {
        expandedPosition = position;
    }

    /** The banner container. */
    public final LinearLayout o() {
        return findViewById(R.id.ll_faq_banner);
    }

    /** The feedback view under the list. */
    public final View p() {
        return findViewById(R.id.tv_faq_feedback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        List<FaqItem> items = new ArrayList<>();
        for (int index = 0; index < ENTRIES.length; index++) {
            // Only the matching index starts open. A position outside 0 to 4, such as 7, matches
            // nothing, so all entries start closed.
            items.add(new FaqItem(R.drawable.ic_faq_item, getString(ENTRIES[index][0]), getString(ENTRIES[index][1]), index == expandedPosition));
        }
        RecyclerView list = findViewById(R.id.rv_faq);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FaqAdapter(items, this));
        // With -1 no scroll happens, so the list starts at the top.
        if (expandedPosition >= 0) {
            list.scrollToPosition(expandedPosition);
        }
    }

    @Override
    public final void onExpandChanged(int position, boolean expanded) {
        e(position, expanded);
    }

    @Override
    public final void onLinkClicked() {
        i();
    }

    /** An entry was opened (expanded true) or closed. */
    public void e(int position, boolean expanded) {
    }

    /** The feedback link in an entry was tapped. */
    public void i() {
    }
}
