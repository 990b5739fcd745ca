/*
 * Shows history items in a sectioned RecyclerView list, one section per key of historyMap, with
 * each header passed through DateUtil.formatDateOrToday. The map is turned into parallel title and
 * item lists, and the adapter draws from a filtered pair that starts as the same objects as the
 * full pair. getFilter rebuilds both pairs from the map and returns a Filter that keeps items
 * whose createFormat equals the constraint, then drops empty sections. resetItems brings back
 * every section. Check and check-box flags live on the items: clicks, selectAll and
 * toggleCheckViewState set them, and getSelectedIds reads them back.
 */
package history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import creator.BarcodeType
import com.simple.app.qrcodeqr.barcode.R
import app.common2.BarcodeResultMapper
import app.common2.DateUtil
import app.log.Logger
import sectioned.SectionedAdapter

/**
 * Sectioned adapter that groups [CreateHistoryItem]s into sections.
 * Uses [DateUtil.formatDateOrToday] to format the section headers.
 */
class SectionedCreateHistoryAdapter(
    private val context: Context,
    private val historyMap: LinkedHashMap<String, ArrayList<CreateHistoryItem>>,
    private val listener: Listener?
) : SectionedAdapter<HistoryViewHolder>(),
    Filterable {
    /**
     * All section titles, taken from the keys of the history map
     */
    private var sectionTitles = ArrayList<String>()

    /**
     * The items of each section
     */
    private var sectionItems = ArrayList<ArrayList<CreateHistoryItem>>()

    /**
     * Filtered section titles
     */
    private var filteredTitles = ArrayList<String>()

    /**
     * Filtered section items
     */
    private var filteredItems = ArrayList<ArrayList<CreateHistoryItem>>()

    init {
        // These empty lists are replaced at once by the map-based ones below.
        this.sectionTitles = ArrayList()
        this.sectionItems = ArrayList()
        this.filteredTitles = sectionTitles
        this.filteredItems = sectionItems

        // The keys and values of a LinkedHashMap iterate in the same insertion order, so index i
        // of sectionTitles is the header for index i of sectionItems. Only the outer lists are
        // copied; each section list is the map's own object.
        this.sectionTitles = ArrayList(historyMap.keys)
        this.sectionItems = ArrayList(historyMap.values)
        // The filtered lists start as the same objects as the full ones, so removing a filtered
        // section also removes its title from sectionTitles.
        this.filteredTitles = sectionTitles
        this.filteredItems = sectionItems
    }

    override fun getSectionHeader(section: Int): String {
        // The section index must be below getSectionCount; the raw title string is what is passed
        // for formatting.
        return DateUtil.instance
            .formatDateOrToday(
                context,
                filteredTitles[section]
            )
    }

    /**
     * Gets the ids of all the selected items
     *
     * @return history ids of the checked items
     */
    fun getSelectedIds(): java.util.ArrayList<Long> {
        // Ids come out in section order, then in item order within a section.
        val ids = java.util.ArrayList<Long>()
        try {
            // Only sections left by the current filter are scanned, so checked items hidden by a
            // filter are not returned.
            for (sectionItem in filteredItems) {
                for (i in sectionItem.indices) {
                    // Reads the flag that clicks and selectAll set.
                    if (sectionItem[i].isCheck) {
                        ids.add(sectionItem[i].historyId)
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the ids gathered so far are still returned.
            Logger.instance.log(e, "Create getSelectedItem()")
        }
        return ids
    }

    override fun bindItem(holder: HistoryViewHolder?, section: Int, position: Int) {
        // A null holder is left unbound.
        if (holder != null) {
            try {
                // The item is captured here, so the click handlers below act on this object rather
                // than on the row position.
                val item = filteredItems[section][position]
                // A tap toggles the item's check state whether or not the check boxes are showing.
                holder.itemView.setOnClickListener {
                    item.isCheck = !item.isCheck
                    // The whole list is redrawn so this row's check box shows the new state.
                    notifyDataSetChanged()
                    // The listener runs after the toggle and redraw, so it sees the new check
                    // state.
                    listener?.onItemClick(item.historyId)
                }
                holder.itemView.setOnLongClickListener {
                    item.isCheck = !item.isCheck
                    notifyDataSetChanged()
                    listener?.onItemLongClick(item.historyId)
                    // Returning true consumes the long press, so the click handler does not also
                    // run.
                    return@setOnLongClickListener true
                }
                try {
                    // valueOf throws for a name that is not a BarcodeType constant; the inner
                    // catch still lets the text, time and check box be bound.
                    val type = BarcodeType.valueOf(item.createFormat)
                    holder.iconView
                        .setImageResource(
                            BarcodeResultMapper.instance.getIconForType(type)
                        )
                    // Icon and title both come from the same BarcodeType, so they always match.
                    holder.formatView.setText(BarcodeResultMapper.instance.getTitleForType(type))
                } catch (e: Exception) {
                    Logger.instance.log(e)
                }
                // Text and time are set on every bind because recycled rows keep the previous
                // item's values.
                holder.textView.text = item.showContext
                holder.timeView.text = item.time

                if (item.isShowCheck) {
                    // In check mode the check box takes the place of the time in the row.
                    holder.checkBox.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the view's space in the layout, so
                    // switching check mode does not resize the row.
                    holder.timeView.visibility = View.INVISIBLE
                } else {
                    holder.checkBox.visibility = View.INVISIBLE
                    holder.timeView.visibility = View.VISIBLE
                }

                // The check box reflects the item's flag even while hidden, so showing it later
                // needs only a visibility change.
                holder.checkBox.isChecked = item.isCheck

                // set item background according to its position
                if (position == 0 && getSectionItemCount(section) == 1) {
                    // A lone item is both first and last, so this case is tested before position
                    // == 0.
                    holder.itemView.setBackgroundResource(R.drawable.bg_corner)
                } else if (position == 0) {
                    // For a section of three, rows 0, 1 and 2 get the top, plain and bottom
                    // backgrounds.
                    holder.itemView.setBackgroundResource(R.drawable.bg_top_corner)
                } else if (position + 1 == getSectionItemCount(section)) {
                    // Last row of a section of two or more.
                    holder.itemView.setBackgroundResource(R.drawable.bg_bottom_corner)
                } else {
                    // Every row between the first and the last.
                    holder.itemView.setBackgroundResource(R.drawable.bg_adapter_item)
                }
            } catch (e: Exception) {
                // A failure part way leaves the row with whatever was set before it.
                Logger.instance.log(e)
            }
        }
    }

    override fun getFilter(): Filter {
        // Every new filter starts again from the full map, so an earlier filter's removals do not
        // carry over.
        sectionTitles = ArrayList(historyMap.keys)
        sectionItems = ArrayList(historyMap.values)
        // The shown lists switch to the full ones here without notifying; the redraw comes from
        // publishResults.
        filteredTitles = sectionTitles
        filteredItems = sectionItems

        return object : Filter() {
            /**
             * Android's Filter calls this off the main thread, and it reads sectionItems as that
             * field stands when the filtering runs.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                try {
                    // a copy of the section lists, so the shown lists stay as they are until
                    // publishResults runs on the main thread
                    val filteredList = ArrayList(sectionItems)
                    // A null constraint becomes the text "null", and matching is exact string
                    // equality with createFormat.
                    val filter = constraint.toString()
                    for (i in sectionItems.indices) {
                        // Every section gets a slot even when no item matches, so index i still
                        // lines up with title i until publishResults.
                        val innerList = ArrayList<CreateHistoryItem>()
                        for (historyItem in sectionItems[i]) {
                            if (historyItem.createFormat == filter) {
                                // Matching items are the same objects as in the map, so check
                                // flags set on them show in the full list too.
                                innerList.add(historyItem)
                            }
                        }
                        // Only the slot is replaced; the map's own section lists keep all their
                        // items.
                        filteredList[i] = innerList
                    }
                    results.values = filteredList
                } catch (e: Exception) {
                    Logger.instance.log(e, "Create performFiltering")
                }
                return results
            }

            @Suppress("UNCHECKED_CAST", "kotlin:S1905")
            override fun publishResults(
                constraint: CharSequence,
                results: FilterResults
            ) {
                try {
                    // If performFiltering failed, values is null, the cast throws and the list
                    // stays as it was.
                    filteredItems = results.values as ArrayList<ArrayList<CreateHistoryItem>>
                    // Walks from the last index down so removing a section does not shift those
                    // still to be checked; sizes [2, 0, 0] leave one section. Titles are removed
                    // at the same index to stay aligned.
                    for (i in (filteredItems.size - 1) downTo 0) {
                        if (filteredItems[i].size < 1) {
                            // The next getFilter or resetItems call rebuilds the titles from the
                            // map, restoring any removed here.
                            filteredTitles.removeAt(i)
                            filteredItems.removeAt(i)
                        }
                    }
                    // Empty sections are gone by now, so a non-empty first section means at least
                    // one item is shown.
                    listener?.onHasItemsChanged(filteredItems.isNotEmpty() && filteredItems[0].isNotEmpty())
                    // One full redraw after all removals, not one per removed section.
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    Logger.instance.log(e, "Create publishResults")
                }
            }
        }
    }

    override fun getSectionCount(): Int {
        // Titles and items stay the same length, since publishResults removes from both at the
        // same index.
        return filteredTitles.size
    }

    override fun getSectionItemCount(section: Int): Int {
        // Counts from the shown lists, so a filtered section reports only its matching items.
        return filteredItems[section].size
    }

    /**
     * Rebuilds the sections from the history map and refreshes the list
     */
    fun resetItems() {
        try {
            // Drops any filter by rebuilding from the map; check and showCheck flags survive
            // because the items are the same objects.
            sectionTitles = ArrayList(historyMap.keys)
            sectionItems = ArrayList(historyMap.values)
            filteredTitles = sectionTitles
            filteredItems = sectionItems
            // Needed because the lists were swapped without the adapter being told.
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.instance.log(e, "Create resetItemList()")
        }
    }

    /**
     * Sets the checked state of every displayed item
     */
    fun selectAll(selected: Boolean) {
        // Only sections in the shown lists are touched; items hidden by a filter keep their flag.
        for (sectionItem in filteredItems) {
            for (i in sectionItem.indices) {
                sectionItem[i].isCheck = selected
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Shows or hides the check box of every displayed item
     *
     * @param visible true to display the check box else false
     */
    fun toggleCheckViewState(visible: Boolean) {
        try {
            for (sectionItem in filteredItems) {
                for (i in sectionItem.indices) {
                    // Sets only the check box visibility flag; checked state is left as it is.
                    sectionItem[i].isShowCheck = visible
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.instance.log(e, "Create toggleCheckViewState()")
        }
    }

    /**
     * Every row uses the same layout; viewType is not read.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        // attachToRoot false leaves attaching the row to the RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_adapter_history_item, parent, false)
        return HistoryViewHolder(view)
    }

    /**
     * Callbacks get history ids, not positions, so the ids stay valid across filtering.
     */
    interface Listener {

        fun onItemLongClick(id: Long)
        fun onItemClick(id: Long)
        /**
         * Called after each filter with whether any item is still shown.
         */
        fun onHasItemsChanged(hasItems: Boolean)
    }

}
