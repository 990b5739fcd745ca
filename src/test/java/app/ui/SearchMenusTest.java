/*
 * Checks two small menus on a themed AppCompatActivity: SearchEngineAdapter reports a tapped
 * engine and marks only that row selected, and MoreMenuPopup reports the tapped item id and
 * closes. The RecyclerView is measured and laid out by hand, before and after the tap, because no
 * real frame pass runs. Row state is read from the background drawable's source resource id, which
 * Robolectric's drawable shadow records.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ResultActions.SearchEngine;

import com.simple.app.qrcodeqr.barcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchMenusTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme goes on before setup, so views inflated in this activity resolve themed
        // attributes.
        controller.get().setTheme(R.style.lightTheme);
        activity = controller.setup().get();
    }

    @Test
    public void tappedEngineBecomesTheOnlySelectedRow() {
        List<SearchEngine> picked = new ArrayList<>();
        // Two engines, so the tap on row 1 can be told apart from row 0 staying unselected.
        ArrayList<SearchEngine> engines = new ArrayList<>(List.of(SearchEngine.Google, SearchEngine.Naver));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // picked::add records every engine the adapter reports, so the list shows how many reports
        // a tap makes.
        list.setAdapter(new SearchEngineAdapter(activity, engines, picked::add));
        activity.setContentView(list);
        // RecyclerView creates no child views until measured and laid out.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Naver", ((TextView) list.getChildAt(1).findViewById(R.id.search_item_label)).getText().toString());
        list.getChildAt(1).performClick();
        // A second pass rebinds the rows after the click, so the backgrounds show the new
        // selection.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // Exactly one report, for the tapped engine.
        assertEquals(List.of(SearchEngine.Naver), picked);
        // The untapped row keeps the plain background; only row 1 gets the selected one.
        assertEquals(R.drawable.bg_search_item, shadowBackground(list, 0));
        assertEquals(R.drawable.bg_search_item_selected, shadowBackground(list, 1));
    }

    private static int shadowBackground(RecyclerView list, int row) {
        // Backgrounds are told apart by the resource id each drawable was created from.
        return shadowOf(list.getChildAt(row).getBackground()).getCreatedFromResId();
    }

    @Test
    public void moreMenuReportsTheTappedItemAndCloses() {
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        List<Integer> items = new ArrayList<>();
        MoreMenuPopup.showMoreMenu(anchor, items::add, true);
        // The popup is found through the application shadow, which records the latest shown
        // PopupWindow.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.more_menu_item_3).performClick();
        // Idling lets any posted report or dismissal run before the checks.
        ShadowLooper.idleMainLooper();
        // Exactly the tapped item id must be reported, once.
        assertEquals(List.of(R.id.more_menu_item_3), items);
        assertFalse(popup.isShowing());
    }
}
