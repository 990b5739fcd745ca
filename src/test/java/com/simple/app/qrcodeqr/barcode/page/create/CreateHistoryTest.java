/*
 * Drives the create-history screen and the favourites screen under Robolectric, against a history
 * store rebuilt before each test. setUp writes three created codes through the shared
 * CreateHistoryHelper and drains the main looper. It then starts the history activity and keeps
 * its RecyclerView. The row helper binds each adapter position into a fresh holder and matches on
 * the tv_text label, so lookups never need a layout pass. Tests act through clicks, popups and
 * dialogs, then check both the adapter count and the helper's stored lists.
 */
package com.simple.app.qrcodeqr.barcode.page.create;

import static com.simple.app.qrcodeqr.barcode.page.create.CreateTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.history.create.CreateHistoryQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.history.favorite.FavoriteQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.history.CreateHistoryHelper;
import app.history.HistoryItem;
import app.resources.IdResources;
import creator.BarcodeType;

/** Create history lists the created codes by date, filters, selects and deletes them, and opens one; favourites list and open theirs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateHistoryTest {

    /**
     * Helper from freshHistory; tests read getUnsavedHistory from it to check deletions, and mark
     * an item favourite through it.
     */
    private CreateHistoryHelper history;
    private CreateHistoryQRsimpleActivity screen;
    private RecyclerView rows;

    /**
     * The content is passed a second time in the slot the last test leaves null for a code without
     * display text. The ninth argument is 0 here and 1 in that later favourite.
     */
    private static HistoryItem created(BarcodeType type, String content) {
        // The arguments and mask of the create result screen.
        return new HistoryItem(0L, 0L, null, null, type, content, content, null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 2097039, null);
    }

    @Before
    public void setUp() throws Exception {
        // Wipes the database and resets the helper singleton, so every test starts from the same
        // three rows.
        history = freshHistory();
        history.addOrUpdate(created(BarcodeType.Text, "alpha"));
        history.addOrUpdate(created(BarcodeType.Website, "https://b.example"));
        history.addOrUpdate(created(BarcodeType.Tel, "tel:123"));
        // Drains the main looper so any work the three writes queued there is finished before the
        // screen loads history.
        idle();
        // setup() runs create, start and resume, so the list is already filled when get() returns.
        screen = Robolectric.buildActivity(CreateHistoryQRsimpleActivity.class).setup().get();
        rows = screen.findViewById(R.id.rv_history);
    }

    /**
     * Finds a row by its label by binding every position into a new holder rather than reading
     * laid-out children. Positions whose holder has no tv_text are skipped by the null check.
     */
    private RecyclerView.ViewHolder row(String text) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView shown = holder.itemView.findViewById(R.id.tv_text);
            if (shown != null && text.equals(shown.getText().toString())) return holder;
        }
        // Failing here instead of returning null makes each lookup an assertion, which is how the
        // list tests check that a code is shown.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void listsTheCreatedCodesUnderTheirDate() {
        // One date header spanning the grid, then the three codes.
        assertEquals(4, rows.getAdapter().getItemCount());
        GridLayoutManager grid = (GridLayoutManager) rows.getLayoutManager();
        // Position 0 is the date header; taking the full span count puts it alone on its grid row.
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(0));
        // row throws when a label is missing, so these calls alone prove the codes are listed.
        row("alpha");
        row("tel:123");
    }

    @Test
    public void filtersByKind() {
        // The filter icon shows a PopupWindow; the application shadow hands back the latest one
        // shown.
        screen.findViewById(R.id.iv_filter).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView kinds = popup.getContentView().findViewById(R.id.rv_filter);
        // The popup lists the kinds found in history, in the order first seen.
        int tel = -1;
        // Each popup entry is a map whose tv_format value is the kind's label. The loop keeps the
        // tel position and leaves -1 when no entry matches.
        for (int i = 0; i < kinds.getCount(); i++) {
            if (string(R.string.result_tel).equals(((java.util.Map<?, ?>) kinds.getItemAtPosition(i)).get("tv_format"))) tel = i;
        }
        // Picking tel leaves one header plus the single tel code, so the count falls from 4 to 2.
        kinds.performItemClick(null, tel, tel);
        assertEquals(2, rows.getAdapter().getItemCount());
        row("tel:123");
    }

    @Test
    public void selectsAndDeletesCodes() {
        // A long press starts selection with alpha selected; the delete icon then asks for
        // confirmation in a dialog.
        row("alpha").itemView.performLongClick();
        screen.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.primaryButton).performClick();
        idle();
        // Three stored minus the deleted one leaves 2. The list shows them under one header, so it
        // has 3 rows.
        assertEquals(2, history.getUnsavedHistory().size());
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void opensACodeAgain() throws Exception {
        // peek leaves the intent queued, so startedResult can still consume it below.
        row("tel:123").itemView.performClick();
        Intent started = shadowOf(screen).peekNextStartedActivity();
        assertEquals(CreateResultQRsimpleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tel:123", startedResult(screen).getText());
    }

    @Test
    public void favouritesListAndOpenTheirCodes() throws Exception {
        // Marks the first stored item and saves the change through toggleFavorite. idle lets that
        // write finish before the favourites screen queries.
        HistoryItem item = history.getUnsavedHistory().get(0);
        item.setFavorite(1);
        history.toggleFavorite(item);
        idle();
        // "View all" of the history screen opens the favourite created codes.
        screen.findViewById(R.id.favorite_view_all).performClick();
        // Replays the intent the history screen started into a real favourites activity, so its
        // list can be examined.
        FavoriteQRsimpleActivity favourites = Robolectric.buildActivity(FavoriteQRsimpleActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Its rows find their item by adapter position, so they are laid out in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The only laid-out child is the favourite row. Tapping it starts the result screen marked
        // as coming from Favorite.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(favourites).peekNextStartedActivity();
        assertEquals("Favorite", started.getStringExtra("in_create_from"));
        assertEquals(item.getContent(), startedResult(favourites).getText());
    }

    @Test
    public void favouriteWithoutDisplayTextOpensItsText() throws Exception {
        // A Text code has no display text.
        HistoryItem note = new HistoryItem(0L, 0L, null, null, BarcodeType.Text, "note", null, null, 1, 0L, null, null, null, null, null, null, null, null, null, null, null, 2096783, null);
        // Stored already carrying 1 in the slot created() fills with 0, so it reaches favourites
        // without a toggle.
        history.addOrUpdate(note);
        screen.findViewById(R.id.favorite_view_all).performClick();
        FavoriteQRsimpleActivity favourites = Robolectric.buildActivity(FavoriteQRsimpleActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Here the result screen is actually started, so the check is on what it displays rather
        // than on the handed-over code.
        CreateResultQRsimpleActivity result = Robolectric.buildActivity(CreateResultQRsimpleActivity.class,
                shadowOf(favourites).getNextStartedActivity()).setup().get();
        // With no display text, tv_result shows the content instead.
        assertEquals("note", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }
}
