/*
 * Lists scan history in sections: each key of historyMap becomes a header formatted by
 * DateUtil.formatDateOrToday, and its list becomes the section's rows. The adapter keeps a full
 * pair and a shown pair of title and item lists, which begin as the same objects. getFilter resets
 * both pairs from the map, and its Filter keeps only items whose parsedFormat equals the
 * constraint, then removes empty sections together with their titles. Clicking a row flips a check
 * flag on the item itself, which selectAll, toggleCheckViewState and getSelectedIds also act on.
 * The listener hears of clicks and of whether anything is left.
 */
package history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import com.simple.app.qrcodeqr.barcode.R
import app.common2.BarcodeResultMapper
import app.common2.DateUtil
import app.log.Logger
import parse.ResultFormat
import sectioned.SectionedAdapter

/**
 * Sectioned adapter that groups [ScanHistoryItem]s into sections.
 * Uses [DateUtil.formatDateOrToday] to format the section headers.
 */
class SectionedScanHistoryAdapter(
    private val context: Context?,
    private val historyMap: LinkedHashMap<String, ArrayList<ScanHistoryItem>>,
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
    private var sectionItems = ArrayList<ArrayList<ScanHistoryItem>>()

    /**
     * Filtered section titles
     */
    private var filteredTitles = ArrayList<String>()

    /**
     * Filtered section items
     */
    private var filteredItems = ArrayList<ArrayList<ScanHistoryItem>>()

    init {
        // Placeholder empty lists, overwritten straight away from the map.
        this.sectionTitles = ArrayList()
        this.sectionItems = ArrayList()
        this.filteredTitles = sectionTitles
        this.filteredItems = sectionItems

        // Keys and values of the LinkedHashMap iterate in one order, keeping each title at the
        // same index as its section list; the inner lists are shared with the map.
        this.sectionTitles = ArrayList(historyMap.keys)
        this.sectionItems = ArrayList(historyMap.values)
        // Filtered and full lists begin as the same objects, so title removals in publishResults
        // affect both.
        this.filteredTitles = sectionTitles
        this.filteredItems = sectionItems
    }

    override fun getSectionHeader(section: Int): String {
        // context may be null here and is passed on as it is.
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
        // Built fresh on each call; ids follow section order and then row order.
        val ids = java.util.ArrayList<Long>()
        try {
            // Checked items in sections hidden by the filter are not collected.
            for (sectionItem in filteredItems) {
                for (i in sectionItem.indices) {
                    if (sectionItem[i].check) {
                        ids.add(sectionItem[i].historyId)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are logged and the ids found up to that point are returned.
            Logger.instance.log(e, "Scan getSelectedItem()")
        }
        return ids
    }

    override fun bindItem(holder: HistoryViewHolder?, section: Int, position: Int) {
        // Nothing is bound when the holder is null.
        if (holder != null) {
            try {
                // The handlers below close over this item object rather than the row position.
                val item = filteredItems[section][position]
                // A tap flips the check flag even while check boxes are hidden.
                holder.itemView.setOnClickListener {
                    item.check = !item.check
                    // Redraws every row so the check box reflects the toggled state.
                    notifyDataSetChanged()
                    // The listener is called after the redraw with the item's id, not its
                    // position.
                    listener?.onItemClick(item.historyId)
                }
                holder.itemView.setOnLongClickListener {
                    item.check = !item.check
                    notifyDataSetChanged()
                    listener?.onItemLongClick(item.historyId)
                    // Consuming the long press stops a click from following it.
                    return@setOnLongClickListener true
                }
                try {
                    // An unknown parsedFormat name makes valueOf throw; it is caught here so text,
                    // time and check box are still set.
                    val format = ResultFormat.valueOf(item.parsedFormat)
                    holder.iconView
                        .setImageResource(
                            BarcodeResultMapper.instance.getIconForFormat(format)
                        )
                    // Icon and title are both derived from one ResultFormat value.
                    holder.formatView.setText(BarcodeResultMapper.instance.getTitleForFormat(format))
                } catch (e: Exception) {
                    Logger.instance.log(e)
                }
                // Recycled rows get fresh text and time on every bind.
                holder.textView.text = item.showContext
                holder.timeView.text = item.time

                if (item.showCheck) {
                    holder.checkBox.visibility = View.VISIBLE
                    // INVISIBLE keeps the hidden view's space, so the row keeps its size in both
                    // modes.
                    holder.timeView.visibility = View.INVISIBLE
                } else {
                    holder.checkBox.visibility = View.INVISIBLE
                    holder.timeView.visibility = View.VISIBLE
                }

                // The box is given the item's state whether shown or not, so turning check mode on
                // shows the right ticks.
                holder.checkBox.isChecked = item.check

                // set item background according to its position
                if (position == 0 && getSectionItemCount(section) == 1) {
                    // Must precede the position == 0 branch, since a single item is both first and
                    // last.
                    holder.itemView.setBackgroundResource(R.drawable.bg_corner)
                } else if (position == 0) {
                    // First row of a section with two or more rows.
                    holder.itemView.setBackgroundResource(R.drawable.bg_top_corner)
                } else if (position + 1 == getSectionItemCount(section)) {
                    // Last row of a section with two or more rows.
                    holder.itemView.setBackgroundResource(R.drawable.bg_bottom_corner)
                } else {
                    // Rows strictly between the first and the last.
                    holder.itemView.setBackgroundResource(R.drawable.bg_adapter_item)
                }
            } catch (e: Exception) {
                // Anything set before the failure stays on the row.
                Logger.instance.log(e)
            }
        }
    }

    override fun getFilter(): Filter {
        // Rebuilding here means each filter works on the complete map, not on the last result.
        sectionTitles = ArrayList(historyMap.keys)
        sectionItems = ArrayList(historyMap.values)
        // The shown lists are swapped for the full ones with no redraw; one comes when
        // publishResults runs.
        filteredTitles = sectionTitles
        filteredItems = sectionItems

        return object : Filter() {
            /**
             * Called by Android's Filter on a worker thread, reading the sectionItems field as it
             * stands at that moment.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                try {
                    // a copy of the section lists, so the shown lists stay as they are until
                    // publishResults runs on the main thread
                    val filteredList = ArrayList(sectionItems)
                    // Exact match against parsedFormat; a null constraint is compared as the text
                    // "null".
                    val filter = constraint.toString()
                    for (i in sectionItems.indices) {
                        // Every section keeps a slot, empty or not, so slot i still belongs to
                        // title i.
                        val innerList = ArrayList<ScanHistoryItem>()
                        for (history in sectionItems[i]) {
                            if (history.parsedFormat == filter) {
                                // Matches are the map's own item objects, so their check flags are
                                // shared with the unfiltered list.
                                innerList.add(history)
                            }
                        }
                        // Replaces the outer slot only, leaving the map's section lists intact.
                        filteredList[i] = innerList
                    }
                    results.values = filteredList
                } catch (e: Exception) {
                    Logger.instance.log(e)
                }
                return results
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(
                constraint: CharSequence,
                results: FilterResults
            ) {
                try {
                    // A null values from a failed filtering pass makes this cast throw; the catch
                    // leaves the display unchanged.
                    filteredItems = results.values as ArrayList<ArrayList<ScanHistoryItem>>
                    // Reverse order keeps unvisited indices valid while removing; each empty
                    // section loses its title at the same index, so sizes [0, 3] leave one
                    // section.
                    for (i in (filteredItems.size - 1) downTo 0) {
                        if (filteredItems[i].size < 1) {
                            // Removed titles come back only when getFilter or resetItems rebuilds
                            // the lists from the map.
                            filteredTitles.removeAt(i)
                            filteredItems.removeAt(i)
                        }
                    }
                    if (listener != null) {
                        // With empty sections removed, checking the first one tells whether any
                        // item is left.
                        listener.onHasItemsChanged(filteredItems.isNotEmpty() && filteredItems[0].isNotEmpty())
                    }
                    // A single redraw after every removal is done.
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    Logger.instance.log(e)
                }
            }
        }
    }

    override fun getSectionCount(): Int {
        // Equal in length to filteredItems, since both lose entries at the same indices.
        return filteredTitles.size
    }

    override fun getSectionItemCount(section: Int): Int {
        // Matching rows only, while a filter is applied.
        return filteredItems[section].size
    }

    /**
     * Rebuilds the sections from the history map and refreshes the list
     */
    fun resetItems() {
        try {
            // Clears the filter; check state survives because the items themselves are reused.
            sectionTitles = ArrayList(historyMap.keys)
            sectionItems = ArrayList(historyMap.values)
            filteredTitles = sectionTitles
            filteredItems = sectionItems
            // The lists were replaced without the adapter being notified, so this redraw is
            // required.
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.instance.log(e, "Scan resetItemList()")
        }
    }

    /**
     * Sets the checked state of every displayed item
     */
    fun selectAll(selected: Boolean) {
        try {
            // Touches the shown items only; anything hidden by a filter keeps its check.
            for (sectionItem in filteredItems) {
                for (i in sectionItem.indices) {
                    sectionItem[i].check = selected
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.instance.log(e, "Scan selectAll()")
        }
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
                    // Only the visibility flag changes; checks stay as they were.
                    sectionItem[i].showCheck = visible
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.instance.log(e, "Scan toggleCheckViewState()")
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        // One layout for every row; viewType is ignored.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_adapter_history_item, parent, false)
        return HistoryViewHolder(view)
    }

    /**
     * Rows are reported by history id, which stays valid across filtering and section removal.
     */
    interface Listener {
        fun onItemLongClick(id: Long)
        fun onItemClick(id: Long)
        /**
         * Sent after each filter pass with whether any row is left.
         */
        fun onHasItemsChanged(hasItems: Boolean)
    }

}
