/*
 * Tells a GridLayoutManager how many columns each adapter position fills. A header row spans
 * layoutManager.spanCount, for example 3 in a three-column grid, and an item fills 1.
 */
package grid

import androidx.recyclerview.widget.GridLayoutManager
import sectioned.SectionedAdapter

/** Section headers take the whole row of the grid; items take one span. */
class SectionSpanSizeLookup(
    private val adapter: SectionedAdapter<*>,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int =
        if (adapter.isHeader(position)) layoutManager.spanCount else 1
}
