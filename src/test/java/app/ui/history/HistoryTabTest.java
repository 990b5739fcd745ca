/*
 * Seeds the scan history with dated entries, shows HistoryFragment in a bare FragmentActivity and
 * checks the list, the type filter, select-and-delete, and the favourites strip. setUp writes
 * three recent scans over two days and four favourites ten days back, idles so the writes finish,
 * then adds the fragment and idles again so it loads them. Each test then works on the laid-out
 * list through list(), taps views on the host, and reads back child counts, the stored history or
 * started intents.
 */
package app.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.history.favorite.FavoriteQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.resources.IdResources;
import kotlin.jvm.internal.DefaultConstructorMarker;
import parse.ResultFormat;
import scan.history.ScanHistory;
import scan.history.ScanHistoryHelper;
import scanresult.ScanTestSupport;

/** The history tab lists scans by date, filters by type, selects and deletes, and shows favourites with "view all". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryTabTest {
    /**
     * One day in milliseconds; the L suffix makes the product long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private ScanHistoryHelper history;
    private FragmentActivity host;

    /**
     * Uses the Kotlin default-arguments constructor, so the masked parameters get their defaults
     * while time, format, text and favourite flag are taken as given; the barcode format is always
     * QR_CODE.
     */
    private static ScanHistory scan(long time, ResultFormat format, String text, int favorite) {
        // mask: id, date and time default; the rest as given
        return new ScanHistory(0L, time, null, null, BarcodeFormat.QR_CODE, format, text, null, null, favorite, 0L,
                null, null, null, null, null, null, null, null, null, null, null, 13, (DefaultConstructorMarker) null);
    }

    @Before
    public void setUp() throws Exception {
        history = ScanTestSupport.init();
        // Times are relative to now, so the day grouping holds whenever the test runs.
        long now = System.currentTimeMillis();
        history.addOrUpdate(scan(now, ResultFormat.URI, "https://example.com/a", 0));
        history.addOrUpdate(scan(now - 1000, ResultFormat.TEXT, "hello", 0));
        history.addOrUpdate(scan(now - 3 * DAY, ResultFormat.TEXT, "older", 0));
        // Each favourite is 1 ms apart, giving four distinct times in a fixed order.
        for (int i = 0; i < 4; i++) {
            history.addOrUpdate(scan(now - 10 * DAY - i, ResultFormat.TEXT, "favourite " + i, 1));
        }
        // Lets the writes finish before the fragment reads the history.
        ScanTestSupport.idle();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commitNow();
        // A second idle lets the fragment finish loading the stored scans into its views.
        ScanTestSupport.idle();
    }

    private RecyclerView list() {
        return ScanTestSupport.layout(host.findViewById(R.id.rv_history));
    }

    @Test
    public void listsScansByDate() {
        // two days: header, two rows, header, one row
        assertEquals(5, list().getChildCount());
        // Child 1 is the first row under the first header: the newest scan.
        assertEquals("https://example.com/a", ((TextView) list().getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        // Child 4 sits under the second header: the scan from three days ago.
        assertEquals("older", ((TextView) list().getChildAt(4).findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void filtersByType() {
        host.findViewById(R.id.iv_filter).performClick();
        // The filter list lives in a popup, found through the application shadow.
        PopupWindow popup = shadowOf(ScanTestSupport.app()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.rv_filter);
        // types in order of first appearance: URI, TEXT
        types.performItemClick(null, 1, 1);
        ScanTestSupport.idle();
        // After choosing TEXT the list has four children instead of five.
        assertEquals(4, list().getChildCount());
    }

    @Test
    public void selectsAndDeletes() {
        // The first tap on iv_delete enters selection mode, the tap on child 2 selects that row,
        // and the second tap asks for confirmation.
        host.findViewById(R.id.iv_delete).performClick();
        list().getChildAt(2).performClick();
        host.findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming deletes the selected scan; the idle lets the delete and reload run.
        confirm.findViewById(IdResources.primaryButton).performClick();
        ScanTestSupport.idle();
        // Store and list are both checked, so the delete must reach storage, not only the view.
        assertEquals(2, history.getHistory().size());
        assertEquals(4, list().getChildCount());
    }

    @Test
    public void showsFavouritesWithViewAll() {
        RecyclerView favourites = ScanTestSupport.layout(host.findViewById(R.id.rv_favorite));
        assertEquals(View.VISIBLE, favourites.getVisibility());
        // three favourites show here; "view all" opens the rest
        assertEquals(3, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.favorite_view_all).getVisibility());
        host.findViewById(R.id.favorite_view_all).performClick();
        assertEquals(FavoriteQRsimpleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
