/*
 * Shows the user's created-barcode history as two lists: unsaved items in a date-sectioned list
 * and saved items in a separate favorites list. onResume loads both lists from CreateHistoryHelper
 * and rebuilds the favorites adapter, the sectioned adapter and the toolbar, in that order. A long
 * press or the delete icon turns on select mode, in which item checkboxes and a select-all box
 * appear. Deleting asks for confirmation, removes the items through the helper and reloads. The
 * chosen barcode-type filter is kept in a field and applied again each time the sectioned adapter
 * is rebuilt.
 */
package com.simple.app.qrcodeqr.barcode.page.history.create;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import history.CreateHistoryAdapter;
import history.SectionedCreateHistoryAdapter;
import history.CreateHistoryItem;
import app.base.AdBaseActivity;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.history.favorite.FavoriteQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;
import app.dialog.ActionDialogs;
import app.common2.EventTracker;
import filter.HistoryFilterDialog;
import grid.SectionSpanSizeLookup;
import app.history.CreateHistoryHelper;
import app.history.HistoryItem;
import app.log.Logger;
import creator.BarcodeType;
import creator.BaseCreator;
import util.ThemeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CreateHistoryQRsimpleActivity extends AdBaseActivity implements SectionedCreateHistoryAdapter.Listener, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the static launcher that both Java and Kotlin callers go through.
     */
    public static final Companion Companion = new Companion();

    /**
     * Kotlin callers reach the companion through this, since they see Companion as the class.
     */
    public static Unit start(Context context) {
        return Companion.start(context);
    }
    /**
     * True while item checkboxes are shown. It is cleared by back, the back icon, a finished or
     * empty delete, and onPause, and updateUi reads it to decide which toolbar views to show.
     */
    private boolean selectMode;
    /**
     * Favorites adapter. updateFavorites replaces it on every call rather than updating it.
     */
    private CreateHistoryAdapter historyAdapter;
    private TextView titleView;
    private ImageView backIcon;
    private ImageView filterIcon;
    private CheckBox selectAllBox;
    private ImageView deleteIcon;
    private RecyclerView favoriteList;
    private RecyclerView historyList;
    private View viewAllView;
    private Group favoriteGroup;
    private Group noHistoryGroup;
    /**
     * Container passed to bindBannerAd on each resume.
     */
    private LinearLayout bannerLayout;


    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns Unit when an activity was started and null when context is null, so a caller can
         * tell whether anything launched.
         */
        public final Unit start(Context context) {
            if (context != null) {
                Intent intent = new Intent(context, CreateHistoryQRsimpleActivity.class);
                context.startActivity(intent);
                return Unit.INSTANCE;
            }
            return null;
        }
    }

    /**
     * Rebuilt by updateHistoryList and null until the first resume, which is why every use is
     * null-checked.
     */
    private SectionedCreateHistoryAdapter sectionedAdapter;
    /**
     * Current filter, where null means no filter. It outlives adapter rebuilds because
     * updateHistoryList applies it again.
     */
    private BarcodeType barcodeType;

    /**
     * Replaced wholesale by loadData. Starting from empty lists lets updateUi and getBarcodeTypes
     * run before the first load.
     */
    private ArrayList<HistoryItem> historyItems = new ArrayList<>();
    private ArrayList<HistoryItem> favoriteItems = new ArrayList<>();

    /**
     * With nothing selected, leaves select mode and clears every check without deleting anything.
     * With a selection, it only opens a confirmation dialog, and the deletion happens later in
     * that dialog's action.
     */
    private final void confirmDelete() {
        
        SectionedCreateHistoryAdapter adapter = sectionedAdapter;
        if (adapter != null) {
            ArrayList<Long> selectList = adapter.getSelectedIds();
            if (selectList != null) {
                if (selectList.isEmpty()) {
                    selectMode = false;
                    CheckBox checkBox = selectAllBox;
                    if (checkBox != null) {
                        checkBox.setChecked(false);
                    }

                    SectionedCreateHistoryAdapter adapter2 = sectionedAdapter;
                    if (adapter2 != null) {
                        adapter2.selectAll(false);
                    }
                    
                    SectionedCreateHistoryAdapter adapter3 = sectionedAdapter;
                    if (adapter3 != null) {
                        adapter3.toggleCheckViewState(selectMode);
                    }
                    updateUi();
                } else {
                    // The lambda captures the id list as it is now, so cancelling the dialog
                    // leaves data and select mode untouched.
                    ActionDialogs.showActionDialog(this, () -> deleteSelected(selectList));
                }
            }
        }
    }

    /**
     * Maps selected ids to items by searching only historyItems, so an id found only among
     * favorites adds nothing. For example, ids [5, 9] with history ids 5 and 7 gives [item 5].
     * Null ids are skipped, and an id listed twice adds its item twice.
     */
    private final void deleteSelected(ArrayList<Long> selectList) {
        ArrayList<HistoryItem> deleteItems = new ArrayList<>();
        for (Long id : selectList) {
            for (HistoryItem item : historyItems) {
                if (id == null || item.getHistoryId() != id.longValue()) {
                    continue;
                }
                deleteItems.add(item);
            }
        }
        // The helper deletes before loadData runs, so the reload reads the state after deletion.
        CreateHistoryHelper.Companion.getOrCreate(asBaseActivity()).deleteHistory(deleteItems);
        selectMode = false;
        CheckBox checkBox = selectAllBox;
        if (checkBox != null) {
            checkBox.setChecked(false);
        }

        SectionedCreateHistoryAdapter adapter = sectionedAdapter;
        if (adapter != null) {
            adapter.selectAll(selectMode);
        }

        SectionedCreateHistoryAdapter adapter2 = sectionedAdapter;
        if (adapter2 != null) {
            adapter2.toggleCheckViewState(selectMode);
        }
        // Reloading before updateUi keeps the empty-state and delete-icon checks current.
        // updateHistoryList then rebuilds the sectioned adapter from the new list. Favorites are
        // reloaded but not redrawn here.
        loadData();
        updateUi();
        updateHistoryList();
    }

    /**
     * Distinct barcode types of unsaved history, in first-seen order. These feed the filter dialog
     * and the filter-icon tint check in updateUi.
     */
    private final ArrayList<BarcodeType> getBarcodeTypes() {
        ArrayList<BarcodeType> archives = new ArrayList<>();
        for (HistoryItem item : historyItems) {
            if (!archives.contains(item.getBarcodeType())) {
                archives.add(item.getBarcodeType());
            }
        }
        return archives;
    }

    
    /**
     * The four click handlers below are bound to views in initData and only forward to the real
     * actions.
     */
    private final void onFilterClick(View v) {
        showFilterDialog();
    }

    private final void onDeleteClick(View v) {
        handleDeleteClick();
    }

    private final void onBackClick(View v) {
        exitSelectMode();
    }

    private final void onFavoriteViewAllClick(View v) {
        FavoriteQRsimpleActivity.launcher.start(this, false);
    }

    /**
     * Unlike onBackPressed, this also logs a click event. It leaves the adapter's selection set,
     * but updateUi then clears it because selectMode is false.
     */
    private final void exitSelectMode() {
        selectMode = false;
        SectionedCreateHistoryAdapter adapter = sectionedAdapter;
        if (adapter != null) {
            adapter.toggleCheckViewState(false);
        }
        updateUi();
        EventTracker.ClickEvent.INSTANCE.createClickEventBundle("历史页-返回");
    }

    /**
     * The first tap enters select mode. A tap in select mode with items checked goes to
     * confirmation. A tap in select mode with nothing checked falls through and toggles select
     * mode off.
     */
    private final void handleDeleteClick() {
        if (selectMode) {
            SectionedCreateHistoryAdapter adapter = sectionedAdapter;
            boolean isEmpty = true;
            if (adapter != null) {
                Collection collection = adapter.getSelectedIds();
                if (collection != null && !collection.isEmpty()) {
                    isEmpty = false;
                }
            }
            if (!isEmpty) {
                confirmDelete();
                // This runs while the dialog is still open. deleteSelected runs its own updateUi
                // once the user confirms.
                updateUi();
                return;
            }
        }
        selectMode = !selectMode;
        SectionedCreateHistoryAdapter adapter2 = sectionedAdapter;
        if (adapter2 != null) {
            adapter2.toggleCheckViewState(selectMode);
        }
        updateUi();
    }

    private final void showFilterDialog() {
        // Passes the current filter and the types present, so the dialog can show the active
        // choice among types that exist.
        HistoryFilterDialog.INSTANCE.showFilterPopup(asBaseActivity(), barcodeType, getBarcodeTypes(),
                filterIcon, new HistoryFilterDialog.HistoryFilterListener() {
            @Override
            public void onFormatSelected(BarcodeType barcodeType) {
                CreateHistoryQRsimpleActivity.this.barcodeType = barcodeType;
                // A null choice clears the filter through resetItems. Any other choice filters the
                // adapter with the enum constant's name as the constraint string.
                if (CreateHistoryQRsimpleActivity.this.barcodeType == null) {
                    SectionedCreateHistoryAdapter adapter = sectionedAdapter;
                    if (adapter != null) {
                        adapter.resetItems();
                    }
                } else {
                    BarcodeType type = CreateHistoryQRsimpleActivity.this.barcodeType;
                    if (type != null) {
                        SectionedCreateHistoryAdapter adapter2 = sectionedAdapter;
                        if (adapter2 != null) {
                            Filter filter = adapter2.getFilter();
                            if (filter != null) {
                                filter.filter(type.name());
                            }
                        }
                    }
                }
                // Needed so the filter icon's tint reflects the new choice.
                updateUi();
            }
        });
    }

    /**
     * Called from the select-all box. A change made by code reaches here as well unless the
     * listener has been detached first.
     */
    private final void selectAllItems(boolean selected) {
        SectionedCreateHistoryAdapter adapter = sectionedAdapter;
        if (adapter != null) {
            adapter.selectAll(selected);
        }
    }

    /**
     * Shows the favorites group only when there are saved items. Otherwise it hides the group and
     * leaves the previous adapter attached.
     */
    private final void updateFavorites() {
        if (!favoriteItems.isEmpty()) {
            Group group = favoriteGroup;
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }

            ArrayList<CreateHistoryItem> itemList = new ArrayList<>();

            for (HistoryItem item : favoriteItems) {
                // When the display text is null or empty, the result text is shown in its place; history
                // rows follow the same rule.
                boolean isTimeEmpty = ((item.getShowContext() == null) || item.getShowContext().length() == 0);
                String date = isTimeEmpty ? item.getResult() : item.getShowContext();
                itemList.add(new CreateHistoryItem(item.getHistoryId(), item.getResult(), date,
                        item.getBarcodeType().name(), item.getDate(), item.getTime(), true, false, false, 384, null));
            }

            // The view-all link appears only for more than three favorites: four shows it, three
            // hides it.
            if (itemList.size() > 3) {
                View view = viewAllView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                View view = viewAllView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            // The click listener reads the favoriteItems field when the click happens, so it finds
            // items from the latest load.
            historyAdapter = new CreateHistoryAdapter(itemList, new CreateHistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(long historyId) {
                    // Find the clicked favorite; nothing happens when no item matches
                    Iterator<HistoryItem> iterator = favoriteItems.iterator();
                    HistoryItem historyItem;
                    // The do-while never repeats. The labelled break leaves the loop with
                    // historyItem set to the match, and running out of items reaches the return.
                    label:
                    do {
                        for (; iterator.hasNext(); ) {
                            historyItem = iterator.next();
                            if (historyId == historyItem.getHistoryId()) {
                                break label;
                            }
                        }
                        return;
                    } while (true);

                    BaseCreator creator = new BaseCreator(historyItem.getBarcodeType());
                    creator.setResult(historyItem.getResult());
                    creator.setDate(String.valueOf(historyItem.getDate()));
                    // Marks the creator as a favorite. The click path for history items does not
                    // set this flag.
                    creator.setFavorite(true);
                    
                    CreateResultQRsimpleActivity.Companion.start(asBaseActivity(), creator,
                            CreateResultQRsimpleActivity.CreateFrom.History);
                }
            }, false, 4, null);
            
            RecyclerView recyclerView = favoriteList;
            if (recyclerView != null) {
                recyclerView.setAdapter(historyAdapter);
            }

            RecyclerView recyclerView2 = favoriteList;
            if (recyclerView2 != null) {
                recyclerView2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            }
        } else {
            Group group = favoriteGroup;
            if (group != null) {
                group.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the sectioned history adapter from historyItems. Sections follow runs of equal
     * date labels, so items sharing a label must be adjacent. A label that shows up again
     * later starts a fresh list under the same map key and replaces the earlier one.
     */
    private final void updateHistoryList() {
        LinkedHashMap<String, ArrayList<CreateHistoryItem>> groupedData = new LinkedHashMap<>();
        String currentDateLabel = "";

        for (HistoryItem item : historyItems) {
            String notNum;
            boolean isTimeEmpty = ((item.getShowContext() == null) || item.getShowContext().length() == 0);
            if (isTimeEmpty) {
                notNum = item.getResult();
            } else {
                notNum = item.getShowContext();
            }

            // A label change starts a new section. Dates A, A, B give {A: [1, 2], B: [3]}. Dates
            // A, B, A give {A: [3], B: [2]}, and A still comes first because a LinkedHashMap keeps
            // a key's original position when its value is replaced.
            if (!Intrinsics.areEqual(currentDateLabel, item.getDate())) {
                currentDateLabel = item.getDate();
                groupedData.put(currentDateLabel, CollectionsKt.arrayListOf(
                        new CreateHistoryItem( item.getHistoryId(),  item.getResult(),
                                notNum, item.getBarcodeType().name(),  item.getDate(), item.getTime(), false, false, false, 448, null)));
            } else {
                // Cannot be null here, because the list for this label was put into the map when
                // the label first changed to it.
                ArrayList<CreateHistoryItem> arrayList = groupedData.get(currentDateLabel);
                if (arrayList != null) {
                    arrayList.add(new CreateHistoryItem(item.getHistoryId(), item.getResult(),
                            notNum, item.getBarcodeType().name(), item.getDate(), item.getTime(), false, false, false, 448, null));
                }
            }
        }

        // Passing this activity as the listener routes item clicks, long clicks and has-items
        // changes back to the overrides below.
        sectionedAdapter = new SectionedCreateHistoryAdapter(asBaseActivity(), groupedData, this);
        GridLayoutManager layoutManager = new GridLayoutManager(asBaseActivity(), 1);
        // A one-column grid whose span lookup comes from the sectioned adapter, so section headers
        // and rows can size differently.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(sectionedAdapter, layoutManager));
        
        RecyclerView recyclerView = historyList;
        if (recyclerView != null) {
            recyclerView.setAdapter(sectionedAdapter);
        }
        
        RecyclerView recyclerView2 = historyList;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(layoutManager);
        }

        // Applies the stored filter again, so a rebuild after a delete or resume keeps the type
        // the user chose.
        BarcodeType type = barcodeType;
        if (type == null) {
            SectionedCreateHistoryAdapter adapter = sectionedAdapter;
            if (adapter != null) {
                adapter.resetItems();
            }
        } else if (type != null) {
            SectionedCreateHistoryAdapter adapter2 = sectionedAdapter;
            if (adapter2 != null) {
                Filter filter = adapter2.getFilter();
                if (filter != null) {
                    filter.filter(type.name());
                }
            }
        }
    }

    /**
     * The fields are reassigned rather than filled, so anything still holding an old list object
     * keeps the old contents.
     */
    private final void loadData() {

        historyItems = CreateHistoryHelper.Companion.getOrCreate(asBaseActivity()).getUnsavedHistory();
        favoriteItems = CreateHistoryHelper.Companion.getOrCreate(asBaseActivity()).getSavedHistory();
    }

    /**
     * Sets toolbar visibility from selectMode, then lets empty-list rules override it, then tints
     * the filter icon. Its later blocks take priority over earlier ones.
     */
    private final void updateUi() {
        if (selectMode) {
            CheckBox checkBox = selectAllBox;
            if (checkBox != null) {
                checkBox.setVisibility(View.VISIBLE);
            }

            ImageView imageView = filterIcon;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }

            TextView textView = titleView;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }

            ImageView imageView2 = backIcon;
            if (imageView2 != null) {
                imageView2.setVisibility(View.VISIBLE);
            }
            
        } else {
            // Leaving select mode unchecks the box and clears the adapter selection. The box's
            // listener is attached, so unchecking a checked box also calls selectAllItems(false).
            CheckBox checkBox2 = selectAllBox;
            if (checkBox2 != null) {
                checkBox2.setVisibility(View.GONE);
            }

            ImageView imageView3 = filterIcon;
            if (imageView3 != null) {
                imageView3.setVisibility(View.VISIBLE);
            }

            TextView textView2 = titleView;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            }

            ImageView imageView4 = backIcon;
            if (imageView4 != null) {
                imageView4.setVisibility(View.INVISIBLE);
            }

            CheckBox checkBox3 = selectAllBox;
            if (checkBox3 != null) {
                checkBox3.setChecked(false);
            }

            SectionedCreateHistoryAdapter adapter = sectionedAdapter;
            if (adapter != null) {
                adapter.selectAll(false);
            }
        }

        // Empty unsaved history hides the select-all box, filter and delete icon even in select
        // mode, overriding the block above.
        if (historyItems.isEmpty()) {
            CheckBox checkBox4 = selectAllBox;
            if (checkBox4 != null) {
                checkBox4.setVisibility(View.GONE);
            }

            ImageView imageView5 = filterIcon;
            if (imageView5 != null) {
                imageView5.setVisibility(View.GONE);
            }

            ImageView imageView6 = deleteIcon;
            if (imageView6 != null) {
                imageView6.setVisibility(View.GONE);
            }
        } else {
            ImageView imageView7 = deleteIcon;
            if (imageView7 != null) {
                imageView7.setVisibility(View.VISIBLE);
            }
        }

        // The empty-state group appears only when both lists are empty. INVISIBLE hides it while
        // still taking up its layout space.
        if (historyItems.isEmpty() && favoriteItems.isEmpty()) {
            Group group = noHistoryGroup;
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }
        } else {
            Group group = noHistoryGroup;
            if (group != null) {
                group.setVisibility(View.INVISIBLE);
            }
        }

        // The second tint block always overwrites the first, so the accent color shows only when
        // the current filter type is among the present types. For example, filtering by a type and
        // then deleting every item of that type gives the neutral tint while the filter stays
        // applied.
        try {
            if (barcodeType == null) {
                ImageView imageView8 = filterIcon;
                if (imageView8 != null) {
                    ColorStateList valueOf = ColorStateList.valueOf(ThemeUtils.getThemeColor(this, R.attr.themeSVGColor));
                    imageView8.setImageTintList(valueOf);
                }
            } else {
                ImageView imageView9 = filterIcon;
                if (imageView9 != null) {
                    ColorStateList valueOf2 = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.themeColor));
                    imageView9.setImageTintList(valueOf2);
                }
            }

            if (!CollectionsKt.contains(getBarcodeTypes(), barcodeType)) {
                ImageView imageView10 = filterIcon;
                if (imageView10 != null) {
                    ColorStateList valueOf3 = ColorStateList.valueOf(ThemeUtils.getThemeColor(this, R.attr.themeSVGColor));
                    imageView10.setImageTintList(valueOf3);
                }
            } else {
                ImageView imageView11 = filterIcon;
                if (imageView11 != null) {
                    ColorStateList valueOf4 = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.themeColor));
                    imageView11.setImageTintList(valueOf4);
                }
            }
        } catch (Exception e) {
            // Failures here are only logged, so the icon keeps whatever tint it last had.
            Logger.log$default(Logger.INSTANCE, e, null, 1, null);
        }
    }

    /**
     * In normal mode, opens the result page for the clicked unsaved item. In select mode, the
     * adapter handles the check and this only re-syncs the select-all box.
     */
    @Override
    public void onItemClick(long historyId) {
        if (!selectMode) {
            // Find the clicked item; nothing happens when no item matches
            Iterator<HistoryItem> iterator = historyItems.iterator();
            HistoryItem historyItem;
            label:
            do {
                for (; iterator.hasNext(); ) {
                    historyItem = iterator.next();
                    if (historyId == historyItem.getHistoryId()) {
                        break label;
                    }
                }
                return;
            } while (true);

            BaseCreator creator = new BaseCreator(historyItem.getBarcodeType());
            creator.setResult(historyItem.getResult());
            // The date is passed as its string form, and the favorite flag stays unset, unlike the
            // favorites click path.
            creator.setDate(String.valueOf(historyItem.getDate()));
            
            CreateResultQRsimpleActivity.Companion.start(asBaseActivity(), creator,
                    CreateResultQRsimpleActivity.CreateFrom.History);
        } else {
            // Detach the listener so syncing the box does not select or clear every item
            CheckBox checkBox = selectAllBox;
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(null);
            }

            CheckBox checkBox2 = selectAllBox;
            if (checkBox2 != null) {
                SectionedCreateHistoryAdapter adapter = sectionedAdapter;
                boolean checked = false;
                if (adapter != null) {
                    ArrayList<Long> selectedIds = adapter.getSelectedIds();
                    // Counts against all unsaved items, not only those the filter shows. With five
                    // items and a filter showing three, checking all three leaves the box
                    // unchecked.
                    if (selectedIds != null && selectedIds.size() == historyItems.size()) {
                        checked = true;
                    }
                }
                checkBox2.setChecked(checked);
            }

            CheckBox checkBox3 = selectAllBox;
            if (checkBox3 != null) {
                checkBox3.setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    public void onItemLongClick(long historyId) {
        if (!selectMode) {
            selectMode = true;
            SectionedCreateHistoryAdapter adapter = sectionedAdapter;
            if (adapter != null) {
                adapter.toggleCheckViewState(true);
            }
        }

        CheckBox checkBox = selectAllBox;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(null);
        }

        CheckBox checkBox2 = selectAllBox;
        if (checkBox2 != null) {
            SectionedCreateHistoryAdapter adapter = sectionedAdapter;
            boolean checked = false;
            if (adapter != null) {
                ArrayList<Long> selectedIds = adapter.getSelectedIds();
                if (selectedIds != null && selectedIds.size() == historyItems.size()) {
                    checked = true;
                }
            }
            checkBox2.setChecked(checked);
        }

        CheckBox checkBox3 = selectAllBox;
        if (checkBox3 != null) {
            checkBox3.setOnCheckedChangeListener(this);
        }

        updateUi();
    }

    @Override
    public void onHasItemsChanged(boolean hasItems) {
        if (!hasItems && favoriteItems.isEmpty()) {
            Group group = noHistoryGroup;
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }
        } else {
            Group group = noHistoryGroup;
            if (group != null) {
                group.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (selectMode) {
            selectMode = false;
            SectionedCreateHistoryAdapter adapter = sectionedAdapter;
            if (adapter != null) {
                adapter.toggleCheckViewState(false);
            }
            updateUi();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        selectAllItems(isChecked);
    }

    @Override
    protected void onPause() {
        super.onPause();
        selectMode = false;
        updateUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settings.getAdScene() == AdScene.CreateHistory) {
            tryShowInterstitialAd(this, null);
        }
        loadData();
        updateFavorites();
        updateHistoryList();
        updateUi();
        bindBannerAd(bannerLayout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_history;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        backIcon = findViewById(R.id.iv_back);
        filterIcon = findViewById(R.id.iv_filter);
        selectAllBox = findViewById(R.id.cb_select_all);
        deleteIcon = findViewById(R.id.iv_delete);
        favoriteList = findViewById(R.id.rv_favorite);
        historyList = findViewById(R.id.rv_history);
        viewAllView = findViewById(R.id.favorite_view_all);
        favoriteGroup = findViewById(R.id.group_favorite);
        noHistoryGroup = findViewById(R.id.group_no_history);
        bannerLayout = findViewById(R.id.view_banner_history);
    }

    @Override
    public void initData() {
        TextView textView = titleView;
        if (textView != null) {
            textView.setText(R.string.history);
        }

        ImageView imageView = filterIcon;
        if (imageView != null) {
            imageView.setOnClickListener(v -> onFilterClick(v));
        }

        ImageView imageView2 = deleteIcon;
        if (imageView2 != null) {
            imageView2.setOnClickListener(v -> onDeleteClick(v));
        }

        ImageView imageView3 = backIcon;
        if (imageView3 != null) {
            imageView3.setOnClickListener(v -> onBackClick(v));
        }

        CheckBox checkBox = selectAllBox;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(this);
        }

        View view = viewAllView;
        if (view != null) {
            view.setOnClickListener(v -> onFavoriteViewAllClick(v));
        }
    }
}
