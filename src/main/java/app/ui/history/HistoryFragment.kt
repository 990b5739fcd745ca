/*
 * Runs the scan history screen: a favorites list, a history list split into date sections, a
 * format filter, and an edit mode for selecting and deleting several records. onShown reloads both
 * lists from ScanHistoryHelper, rebuilds their adapters and then sets header visibility, which
 * depends on both lists. Each change to editMode is followed by updateViewVisibility, which keeps
 * the header views, the select-all box and the adapter's selection in step. The select-all box and
 * the sectioned adapter drive each other: checking the box selects everything through
 * onCheckedChanged, while item clicks sync the box with its listener detached.
 */
package app.ui.history

import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AdBaseActivity
import app.base.BaseFragment
import kotlin.collections.arrayListOf
import app.common2.EventTracker
import app.dialog.ActionDialogs
import app.log.Logger
import util.ThemeUtils
import com.simple.app.qrcodeqr.barcode.R
import com.simple.app.qrcodeqr.barcode.page.history.favorite.FavoriteQRsimpleActivity
import filter.ScanFilterDialog
import history.ScanHistoryAdapter
import history.SectionedScanHistoryAdapter
import history.ScanHistoryItem
import scan.history.ScanHistory
import scan.history.ScanHistoryHelper
import scanresult.BaseScanResultActivity
import grid.SectionSpanSizeLookup as SpanSizeLookup
import parse.ResultFormat
import model.ResultDetail

class HistoryFragment : BaseFragment(),
    SectionedScanHistoryAdapter.Listener,
    CompoundButton.OnCheckedChangeListener {

    private var titleText: TextView? = null
    private var backButton: ImageView? = null
    private var filterButton: ImageView? = null
    private var selectAllBox: CheckBox? = null
    private var deleteButton: ImageView? = null

    private var favoriteList: RecyclerView? = null
    private var historyList: RecyclerView? = null

    private var favoriteViewAll:View? = null

    private var favoriteGroup: Group? = null
    private var noHistoryGroup: Group? = null

    private var bannerContainer: LinearLayout? = null

    private var historyAdapter: SectionedScanHistoryAdapter? = null

    private var favoriteAdapter: ScanHistoryAdapter? = null

    /**
     * Null means no filter. setupHistory reapplies it by format name after every rebuild, and it
     * also decides the filter button tint.
     */
    private var selectedFilter: ResultFormat? = null

    private var editMode = false

    /**
     * Source for the history sections, the filter choices and the id lookups. loadRecords replaces
     * it with a new list rather than editing it in place.
     */
    private var historyItems = ArrayList<ScanHistory>()
    private var favoriteItems = ArrayList<ScanHistory>()
    /**
     * Holds the records removed by deleteSelectedRecords since the last onShown, not the current
     * checkbox selection. getSelectedItems exposes it.
     */
    private var selectedItems = ArrayList<ScanHistory>()

    /**
     * With no adapter it does nothing. With an empty selection it leaves edit mode without a
     * dialog. Otherwise deletion waits for the dialog's confirm callback, so edit mode is still on
     * when the caller refreshes the views.
     */
    private fun confirmDeleteSelected() {
        val selectList = historyAdapter?.getSelectedIds()
        if (selectList == null) return
        if (selectList.isEmpty()) {
            editMode = false
            selectAllBox?.setChecked(false)
            historyAdapter?.selectAll(editMode)
            historyAdapter?.toggleCheckViewState(editMode)
            updateViewVisibility()
            return
        }
        activity?.let {
            ActionDialogs.showActionDialog(it) {
                deleteSelectedRecords(selectList)
            }
        }
    }

    /**
     * Matches each selected id against historyItems. A record whose id appears twice in the list
     * is added twice, once per match.
     */
    private fun deleteSelectedRecords(selectList: ArrayList<Long>) {
        val toDelete = ArrayList<ScanHistory>()
        for (selectId in selectList) {
            for (history in historyItems) {
                if (history.id == selectId) {
                    toDelete.add(history)
                    selectedItems.add(history)
                }
            }
        }
        // After the helper deletes, the lists are reloaded and setupHistory builds a new adapter.
        // The old adapter's selection is cleared first so nothing stays checked.
        context?.let { ScanHistoryHelper.getInstance(it).delete(toDelete) }
        editMode = false
        selectAllBox?.setChecked(false)
        historyAdapter?.selectAll(editMode)
        historyAdapter?.toggleCheckViewState(editMode)
        loadRecords()
        updateViewVisibility()
        setupHistory()
    }

    /**
     * Distinct formats present in the history, in first-seen order; for example, QR, EAN, QR gives
     * [QR, EAN].
     */
    private fun collectFilterTypes(): ArrayList<ResultFormat> {
        val types = ArrayList<ResultFormat>()
        for (item in historyItems) {
            if (!types.contains(item.format)) {
                types.add(item.format)
            }
        }
        return types
    }

    /**
     * Leaves edit mode without deleting. updateViewVisibility then clears the selection and
     * unchecks the box.
     */
    private fun exitEditMode() {
        editMode = false
        historyAdapter?.toggleCheckViewState(false)
        updateViewVisibility()
        EventTracker.ClickEvent.createClickEventBundle("\u5386\u53f2\u9875-\u8fd4\u56de")
    }

    /**
     * The delete button does two jobs. The first tap enters edit mode and shows the checkboxes,
     * and a tap while in edit mode asks to delete the checked records.
     */
    private fun toggleEditMode() {
        if (editMode) {
            confirmDeleteSelected()
        } else {
            editMode = !editMode
            historyAdapter?.toggleCheckViewState(editMode)
        }
        updateViewVisibility()
        EventTracker.ClickEvent.createClickEventBundle("\u5386\u53f2\u9875-\u5220\u9664")
    }

    /**
     * Opens the popup anchored on the filter button, passing the current filter and only the
     * formats present in the history. The click event is logged even when there is no context.
     */
    private fun showFilterDialog() {
        context?.let {
            ScanFilterDialog.INSTANCE.showFilterPopup(
                it,
                selectedFilter,
                collectFilterTypes(),
                filterButton,
                object : ScanFilterDialog.ScanFilterListener {
                    // Null restores all items; any other format filters the adapter by its enum
                    // name. The button tint is refreshed afterwards.
                    override fun onFormatSelected(format: ResultFormat?) {
                        selectedFilter = format
                        if (selectedFilter == null) {
                            historyAdapter?.resetItems()
                        } else {
                            selectedFilter?.let { selected ->
                                historyAdapter?.getFilter()?.filter(
                                    selected.name
                                )
                            }
                        }
                        updateViewVisibility()
                    }
                }
            )
        }
        EventTracker.ClickEvent.createClickEventBundle("\u5386\u53f2\u9875-\u8fc7\u6ee4")
    }

    private fun selectAll(checked: Boolean) {
        historyAdapter?.selectAll(checked)
        EventTracker.ClickEvent.createClickEventBundle("\u5386\u53f2\u9875-\u9009\u62e9all")
    }

    /**
     * With no favorites the group is hidden, and the method returns without creating an adapter.
     * Titles fall back to the scan result when the custom title is null or empty.
     */
    private fun setupFavorites() {
        if (favoriteItems.isEmpty()) {
            favoriteGroup?.visibility = View.GONE
            return
        }
        favoriteGroup?.visibility = View.VISIBLE
        val items = ArrayList<ScanHistoryItem>()
        for (item in favoriteItems) {
            var title = item.customTitle
            if (title.isNullOrEmpty()) {
                title = item.result
            }
            items.add(
                ScanHistoryItem(
                    item.id,
                    item.result,
                    title,
                    item.format.name,
                    item.date,
                    item.time,
                    true, false, false
                )
            )
        }
        // "View all" appears only when there are more than three favorites; for example, 4 shows
        // it and 3 hides it.
        if(items.size>3){
            favoriteViewAll?.visibility = View.VISIBLE
        }else{
            favoriteViewAll?.visibility = View.GONE
        }
        favoriteAdapter = ScanHistoryAdapter(items, object : ScanHistoryAdapter.OnItemClickListener {
            override fun onItemClick(id: Long) {
                // The id is looked up in favoriteItems, and a favoriteFlag of 1 becomes true in
                // the detail model.
                for (item in favoriteItems) {
                    if (id == item.id) {
                        val model = ResultDetail(
                            item.recordTime,
                            item.barcodeFormat,
                            item.result,
                            item.favoriteFlag == 1
                        )
                        BaseScanResultActivity
                            .start(context, model, BaseScanResultActivity.ScanFrom.ScanHistory)
                        break
                    }
                }
            }
        }, false)
        favoriteList?.adapter = favoriteAdapter
        favoriteList?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    /**
     * Groups history by its date string. LinkedHashMap keeps dates in first-seen order, so dates
     * A, B, A give section A with two items followed by section B.
     */
    private fun setupHistory() {
        val map = LinkedHashMap<String, ArrayList<ScanHistoryItem>>()
        for (item in historyItems) {
            var title = item.customTitle
            if (title.isNullOrEmpty()) {
                title = item.result
            }
            val key = item.date
            if (map.containsKey(key)) {
                map[key]?.add(
                    ScanHistoryItem(
                        item.id,
                        item.result,
                        title,
                        item.format.name,
                        item.date,
                        item.time, false, false, false
                    )
                )
            } else {
                map[key] = arrayListOf(
                    ScanHistoryItem(
                        item.id,
                        item.result,
                        title,
                        item.format.name,
                        item.date,
                        item.time, false, false, false
                    )
                )
            }
        }
        // A new adapter is made on every call. The span lookup needs the adapter that was just
        // assigned, and with a span count of 1 each row takes the full width.
        historyAdapter = SectionedScanHistoryAdapter(context, map, this)
        val layoutManager = GridLayoutManager(context, 1)
        layoutManager.spanSizeLookup = SpanSizeLookup(historyAdapter!!, layoutManager)
        historyList?.adapter = historyAdapter
        historyList?.layoutManager = layoutManager
        // The filter has to be reapplied because the fresh adapter starts unfiltered.
        if (selectedFilter == null) {
            historyAdapter?.resetItems()
        } else {
            selectedFilter?.let { selected -> historyAdapter?.getFilter()?.filter(selected.name) }
        }
    }

    /**
     * Without a context both lists keep their previous contents.
     */
    private fun loadRecords() {
        context?.let {
            historyItems = ScanHistoryHelper.getInstance(it).getHistory()
            favoriteItems = ScanHistoryHelper.getInstance(it).getFavorites()
        }
    }

    /**
     * Later checks override earlier ones. An empty history hides the select-all box and the filter
     * button even in edit mode, and the empty-state group shows only when both lists are empty.
     */
    private fun updateViewVisibility() {
        if (editMode) {
            selectAllBox?.visibility = View.VISIBLE
            filterButton?.visibility=View.GONE
            titleText?.visibility=View.INVISIBLE
            backButton?.visibility=View.VISIBLE
        } else {
            selectAllBox?.visibility = View.GONE
            filterButton?.visibility=View.VISIBLE
            titleText?.visibility=View.VISIBLE
            backButton?.visibility=View.INVISIBLE
            // If the box was checked, this fires onCheckedChanged, which clears the selection
            // again through selectAll.
            selectAllBox?.setChecked(false)
            historyAdapter?.selectAll(false)
        }
        if (historyItems.isEmpty()) {
            selectAllBox?.visibility = View.GONE
            filterButton?.visibility = View.GONE
            deleteButton?.visibility = View.GONE
        } else {
            deleteButton?.visibility = View.VISIBLE
        }
        if (historyItems.isEmpty() && favoriteItems.isEmpty()) {
            noHistoryGroup?.visibility = View.VISIBLE
        } else {
            noHistoryGroup?.visibility = View.INVISIBLE
        }

        // Only the first tint step is wrapped in the try, and its failures are logged. The check
        // that follows sets the final tint: the theme color when the selected filter is one of the
        // formats now in the history, and the themeSVGColor attribute otherwise.
        context?.let {
            try {
                if (selectedFilter == null) {
                    filterButton?.imageTintList =
                        ColorStateList.valueOf(ThemeUtils.getThemeColor(it, R.attr.themeSVGColor))
                } else {
                    filterButton?.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(it,R.color.themeColor))
                }
            } catch (e: Exception) {
                Logger.instance.log(e)
            }

            if (!collectFilterTypes().contains(selectedFilter)) {
                filterButton?.imageTintList = ColorStateList.valueOf(
                    ThemeUtils.getThemeColor(
                        it,
                        R.attr.themeSVGColor
                    ))
            } else {
                filterButton?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(it,R.color.themeColor)
                )
            }
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_main_history
    }

    /**
     * Binds the header, lists, groups and banner. The other methods use null-safe calls, so any
     * view not found here is silently skipped.
     */
    override fun initViews() {
        applyTopPadding()
        titleText = bindView(R.id.tv_title) as TextView?
        backButton = bindView(R.id.iv_back) as ImageView?
        filterButton = bindView(R.id.iv_filter) as ImageView?
        selectAllBox = bindView(R.id.cb_select_all) as CheckBox?
        deleteButton = bindView(R.id.iv_delete) as ImageView?
        favoriteList = bindView(R.id.rv_favorite) as RecyclerView?
        historyList = bindView(R.id.rv_history) as RecyclerView?
        favoriteViewAll=bindView(R.id.favorite_view_all)
        favoriteGroup = bindView(R.id.group_favorite) as Group?
        noHistoryGroup = bindView(R.id.group_no_history) as Group?
        bannerContainer = bindView(R.id.view_banner_history) as LinearLayout?
    }

    /**
     * Wires the click handlers to the views bound in initViews. The "view all" click opens the
     * favorites screen and logs an event.
     */
    override fun initData() {
        filterButton?.setOnClickListener { showFilterDialog() }
        deleteButton?.setOnClickListener { toggleEditMode() }
        backButton?.setOnClickListener{exitEditMode()}
        selectAllBox?.setOnCheckedChangeListener(this)
        favoriteViewAll?.setOnClickListener{
            FavoriteQRsimpleActivity.launcher.start(context, true)
            EventTracker.ClickEvent.createClickEventBundle("\u5386\u53f2\u9875-\u6536\u85cf\u5217\u8868")
        }
    }

    /**
     * Leaving the screen drops edit mode. The non-edit branch of updateViewVisibility then clears
     * any selection.
     */
    override fun onHidden() {
        super.onHidden()
        editMode = false
        updateViewVisibility()
    }

    /**
     * Records must load before the adapters are built, and visibility comes after both. The
     * deleted-record list is reset last.
     */
    override fun onShown() {
        super.onShown()
        loadRecords()
        setupFavorites()
        setupHistory()
        updateViewVisibility()
        if (activity is AdBaseActivity) {
            (activity as AdBaseActivity).bindBannerAd(bannerContainer)
        }
        selectedItems.clear()
    }

    /**
     * Outside edit mode it opens the detail screen for the first matching record. In edit mode it
     * only syncs the select-all box with the adapter's selection.
     */
    override fun onItemClick(id: Long) {
        if (!editMode) {
            for (item in historyItems) {
                if (id == item.id) {
                    val text = item.result
                    val title = item.customTitle
                    // Only a null custom title falls back to the result here, so an empty custom
                    // title is passed on as it is.
                    val historyTitle = title ?: text
                    val model = ResultDetail(
                        item.recordTime,
                        item.barcodeFormat,
                        item.result,
                        item.favoriteFlag == 1,
                        null,
                        historyTitle
                    )
                    BaseScanResultActivity
                        .start(context, model, BaseScanResultActivity.ScanFrom.ScanHistory)
                    return
                }
            }
            return
        }
        // The listener is detached so syncing the box does not trigger selectAll and overwrite
        // individual selections.
        selectAllBox?.setOnCheckedChangeListener(null)
        // The box is checked only when the selected count equals the history size; for example, 5
        // of 5 checks it and 4 of 5 does not. With no adapter the comparison is false.
        selectAllBox?.setChecked(
            historyAdapter?.getSelectedIds()?.size == historyItems.size
        )
        selectAllBox?.setOnCheckedChangeListener(this)
    }

    /**
     * A long press enters edit mode if it is not already on, then syncs the select-all box and the
     * header the same way a click does in edit mode.
     */
    override fun onItemLongClick(id: Long) {
        if (!editMode) {
            editMode = true
            historyAdapter?.toggleCheckViewState(true)
        }
        selectAllBox?.setOnCheckedChangeListener(null)
        selectAllBox?.setChecked(
            historyAdapter?.getSelectedIds()?.size == historyItems.size
        )
        selectAllBox?.setOnCheckedChangeListener(this)
        updateViewVisibility()
    }

    /**
     * The adapter reports whether its current, possibly filtered, items are empty. The empty-state
     * group shows only when that list and the favorites are both empty.
     */
    override fun onHasItemsChanged(hasItems: Boolean) {
        if (hasItems || !favoriteItems.isEmpty()) {
            noHistoryGroup?.visibility = View.INVISIBLE
        } else {
            noHistoryGroup?.visibility = View.VISIBLE
        }
    }

    fun getSelectedItems(): ArrayList<ScanHistory> {
        return selectedItems
    }

    /**
     * Any change to the box, including setChecked(false) from updateViewVisibility, selects or
     * clears everything in the adapter.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        selectAll(isChecked)
    }

    /**
     * Returns true when back only leaves edit mode, so the caller should not handle it further. It
     * returns false when edit mode is already off.
     */
    fun consumeBackPress(): Boolean {
        if (editMode) {
            editMode = false
            historyAdapter?.toggleCheckViewState(false)
            updateViewVisibility()
            return true
        }
        return false
    }
}
