/*
 * Both sort descending by swapping the operands; equal stamps compare as 0, so a stable sort keeps
 * their order.
 */
package app.history

/** Newest first. */
class ItemDateComparator : Comparator<HistoryItem> {
    override fun compare(a: HistoryItem, b: HistoryItem): Int = b.timestamp.compareTo(a.timestamp)
}

/** Latest made favourite first. */
class ItemOrderComparator : Comparator<HistoryItem> {
    override fun compare(a: HistoryItem, b: HistoryItem): Int = b.favoriteTimestamp.compareTo(a.favoriteTimestamp)
}
