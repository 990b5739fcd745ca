/*
 * Shows a list of favorites, either favorite scanned codes or favorite created codes, chosen by a
 * static flag that the nested Launcher sets just before starting the activity. On each resume the
 * activity reloads the chosen list from a helper singleton, turns each record into a row item and
 * attaches a new adapter and vertical layout manager to the RecyclerView looked up in initData.
 * Tapping a row finds the record by id and opens the scan result or create result screen for it.
 */
package com.simple.app.qrcodeqr.barcode.page.history.favorite;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;

import app.base.AdBaseActivity;
import app.history.CreateHistoryHelper;
import app.history.HistoryItem;
import creator.BaseCreator;
import history.CreateHistoryAdapter;
import history.CreateHistoryItem;
import history.ScanHistoryAdapter;
import history.ScanHistoryItem;
import model.ResultDetail;
import scan.history.ScanHistory;
import scan.history.ScanHistoryHelper;
import scanresult.BaseScanResultActivity;

import java.util.ArrayList;

public final class FavoriteQRsimpleActivity extends AdBaseActivity {

    /**
     * Raw favorite scan records from the last resume; row clicks look items up here by id, so it
     * must stay in step with the adapter built from it.
     */
    private ArrayList<ScanHistory> historyItems = new ArrayList<>();
    /**
     * Raw favorite created-code records, used the same way as historyItems when the created-code
     * list is shown.
     */
    private ArrayList<HistoryItem> favoriteItems = new ArrayList<>();
    private ScanHistoryAdapter historyAdapter;
    private CreateHistoryAdapter favoriteAdapter;
    private RecyclerView recyclerView;
    // true lists favorite scans, false lists favorite created codes
    private static boolean showHistoryList = true;

    @Override
    protected void onResume() {
        super.onResume();
        // It becomes View.INVISIBLE only when the list is null or empty, so the empty list still
        // keeps its space in the layout.
        int visibility = View.VISIBLE;
        // The interstitial is only requested when the ad scene setting names this screen.
        if (settings.getAdScene() == AdBaseActivity.AdScene.Favorite) {
            tryLoadInterstitialAd(this, false, null);
        }
        // Only one list is loaded per resume; the flag is static, so it keeps the value the
        // Launcher last set even if the activity is recreated.
        if (showHistoryList) {
            ScanHistoryHelper historyManager = ScanHistoryHelper.companion.getInstance(this);
            this.historyItems = historyManager.getFavorites();
            populateHistory();
            ArrayList<ScanHistory> arrayList = this.historyItems;
            boolean historyEmpty = arrayList == null || arrayList.isEmpty();
            RecyclerView recyclerView2 = this.recyclerView;
            // Without a RecyclerView, populateHistory attached nothing and the visibility is left
            // as it was.
            if (recyclerView2 == null) {
                return;
            }
            if (historyEmpty) {
                visibility = View.INVISIBLE;
            }
            recyclerView2.setVisibility(visibility);
            return;
        }
        // Reached only when showHistoryList is false; the steps mirror the scan branch with the
        // created-code helper and list.
        CreateHistoryHelper historyManager2 = CreateHistoryHelper.Companion.getInstance(this);
        this.favoriteItems = historyManager2.getSavedHistory();
        populateFavorites();
        ArrayList<HistoryItem> arrayList2 = this.favoriteItems;
        boolean favoriteEmpty = arrayList2 == null || arrayList2.isEmpty();
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            return;
        }
        if (favoriteEmpty) {
            visibility = View.INVISIBLE;
        }
        recyclerView3.setVisibility(visibility);
    }

    private void populateHistory() {
        ArrayList<ScanHistoryItem> converted = new ArrayList<>();
        // A null or empty title falls back to the content, so a record with title "" and content
        // "hello" shows "hello" as its title.
        for (ScanHistory item : this.historyItems) {
            String title = item.getTitle();
            // mask 384 leaves the last two flags at their defaults
            converted.add(new ScanHistoryItem(item.getId(),
                    item.getContent(),
                    title == null || title.length() == 0 ? item.getContent() : title,
                    item.getType().name(),
                    item.getDate(),
                    item.getTime(),
                    true,
                    false,
                    false,
                    384,
                    null));
        }
        // A fresh adapter is built on every resume, so changes made on the result screen show up
        // when the user comes back.
        this.historyAdapter = new ScanHistoryAdapter(converted, new ScanHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long id) {
                // Linear search by id; the break means that if two records share an id, only the
                // first one is opened.
                for (ScanHistory item : FavoriteQRsimpleActivity.this.historyItems) {
                    if (id == item.getId()) {
                        // The stored favorite flag is an int, and only the value 1 counts as
                        // favorite.
                        ResultDetail detail = new ResultDetail(item.getTimestamp(),
                                item.getBarcodeFormat(),
                                item.getContent(),
                                item.getFavoriteFlag() == 1,
                                null,
                                null,
                                null,
                                112,
                                null);
                        BaseScanResultActivity.Companion.start(FavoriteQRsimpleActivity.this, detail,
                                BaseScanResultActivity.ScanFrom.ScanHistory);
                        break;
                    }
                }
            }
        }, true);
        // Adapter and layout manager are both set on every call, replacing whatever the previous
        // resume attached.
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.historyAdapter);
        }
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            // false means the list is not reversed.
            recyclerView3.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
    }

    private void populateFavorites() {
        ArrayList<CreateHistoryItem> converted = new ArrayList<>();
        // The title comes from getShowContext, with the same fallback to the content when it is
        // null or empty.
        for (HistoryItem item : this.favoriteItems) {
            String title = item.getShowContext();
            // mask 384 leaves the last two flags at their defaults
            converted.add(new CreateHistoryItem(item.getId(),
                    item.getContent(),
                    title == null || title.length() == 0 ? item.getContent() : title,
                    item.getBarcodeType().name(),
                    item.getDate(),
                    item.getTime(),
                    true,
                    false,
                    false,
                    384,
                    null));
        }
        this.favoriteAdapter = new CreateHistoryAdapter(converted, new CreateHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long id) {
                // Matches by id against favoriteItems; the first match wins and stops the search.
                for (HistoryItem item : FavoriteQRsimpleActivity.this.favoriteItems) {
                    if (id == item.getId()) {
                        BaseCreator creator = new BaseCreator(item.getBarcodeType());
                        creator.setText(item.getContent());
                        // The formatted text is passed as stored, without the fallback used for
                        // the row title, so it may be null or empty here.
                        creator.setFormattedText(item.getShowContext());
                        // Always marked favorite, since every row in this list came from the saved
                        // favorites.
                        creator.setFavorite(true);
                        CreateResultQRsimpleActivity.Companion.start(FavoriteQRsimpleActivity.this.asBaseActivity(), creator,
                                CreateResultQRsimpleActivity.CreateFrom.Favorite);
                        break;
                    }
                }
            }
        }, true);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.favoriteAdapter);
        }
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            recyclerView3.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_favorite;
    }

    @Override
    public void initViews() {
        // The toolbar from the layout becomes the action bar, so it must exist in
        // activity_favorite before the title and up arrow can be set.
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Clearing the title leaves the toolbar without the default activity label.
            actionBar.setTitle("");
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData() {
        // Runs before onResume needs the view; if the id is missing, both populate methods skip
        // attaching.
        this.recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Holds the only way to choose which list is shown; the private constructor limits it to the
     * single launcher instance.
     */
    public static final class Launcher {

        private Launcher() {
        }

        // bit 2 of the mask makes historyFirst default to true
        public static void startWithDefaults(Launcher launcher, Context context, boolean historyFirst, int mask, Object marker) {
            launcher.start(context, (mask & 2) != 0 ? true : historyFirst);
        }

        public final void setShowHistory(boolean showHistory) {
            // Writes the shared static flag that onResume reads, so it affects the next resume of
            // any instance of this activity.
            FavoriteQRsimpleActivity.showHistoryList = showHistory;
        }

        public final void start(Context context, boolean historyFirst) {
            // The flag is set before the intent is sent so the new activity reads the requested
            // list.
            setShowHistory(historyFirst);
            // With a null context the flag still changes but no activity starts.
            if (context != null) {
                context.startActivity(new Intent(context, FavoriteQRsimpleActivity.class));
            }
        }
    }

    /**
     * Single shared entry point for callers that open this screen.
     */
    public static final Launcher launcher = new Launcher();
}
