/*
 * Two comparators over ScanHistory sort in descending order of a timestamp by swapping the
 * operands, so larger times come first.
 */
package scan.history

/** Newest first. */
class HistoryOrderComparator : Comparator<ScanHistory> {
    override fun compare(a: ScanHistory, b: ScanHistory): Int = b.timestamp.compareTo(a.timestamp)
}

/** Latest made favourite first. */
class FavoriteOrderComparator : Comparator<ScanHistory> {
    override fun compare(a: ScanHistory, b: ScanHistory): Int = b.favoriteTimestamp.compareTo(a.favoriteTimestamp)
}
