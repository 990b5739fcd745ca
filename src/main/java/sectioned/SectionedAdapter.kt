/*
 * Flattens sections into one adapter list in which each section takes a header row followed by its
 * items. locate walks the sections in order, summing one plus each item count to find the section
 * a position falls in; getItemCount does the same sum. onBindViewHolder uses locate to choose
 * between filling the header text and calling bindItem. Header holders are inflated here, while
 * item holders come from createItemViewHolder.
 */
package sectioned

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.simple.app.qrcodeqr.barcode.R

/**
 * A list of sections, each a header row followed by its item rows. Subclasses give the sections
 * and bind the items; the header rows show [getSectionHeader].
 */
abstract class SectionedAdapter<VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getSectionCount(): Int

    abstract fun getSectionItemCount(section: Int): Int

    abstract fun getSectionHeader(section: Int): String

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun bindItem(holder: VH?, section: Int, position: Int)

    /** True for a section's header row, which spans the whole row of a grid. */
    fun isHeader(adapterPosition: Int): Boolean = locate(adapterPosition)[1] < 0

    /** The section of an adapter position and the item's index in it, -1 for the header. */
    private fun locate(adapterPosition: Int): IntArray {
        var start = 0
        // Every call re-walks all sections, so one lookup takes time linear in the section count.
        for (section in 0 until getSectionCount()) {
            val end = start + 1 + getSectionItemCount(section)
            // With sections of 2 and 3 items the ends are 3 and 7, so position 0 is section 0's
            // header (index -1) and position 4 gives section 1, index 4 - 3 - 1 = 0.
            if (adapterPosition < end) return intArrayOf(section, adapterPosition - start - 1)
            start = end
        }
        // Reached only for a position at or past getItemCount, or a negative one never, since it
        // returns in the first section.
        throw IndexOutOfBoundsException("position $adapterPosition")
    }

    override fun getItemCount(): Int {
        var count = 0
        for (section in 0 until getSectionCount()) count += 1 + getSectionItemCount(section)
        return count
    }

    override fun getItemViewType(position: Int): Int = if (isHeader(position)) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType from getItemViewType is TYPE_HEADER or TYPE_ITEM, and anything that is not a
        // header goes to the subclass.
        if (viewType != TYPE_HEADER) return createItemViewHolder(parent, viewType)
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_adapter_history_section, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, index) = locate(position)
        if (index < 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_section).text = getSectionHeader(section)
        } else {
            // The cast is unchecked, but non-header holders come from createItemViewHolder, which
            // returns VH.
            bindItem(holder as VH, section, index)
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
