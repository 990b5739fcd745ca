package app.collections

/**
 * One shared EmptyMap instance serves every key and value type, so this cast is unchecked.
 */
@Suppress("UNCHECKED_CAST")
internal fun <K, V> emptyMap(): Map<K, V> = EmptyMap as Map<K, V>

// Kotlin keeps these pieces internal/private to its standard library.
private val EmptyMap: Map<Any?, Nothing> = kotlin.collections.emptyMap()

private fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> = with(entries.iterator().next()) { java.util.Collections.singletonMap(key, value) }

private fun <K, V> Pair<K, V>.toMap(): Map<K, V> = mapOf(this)

private fun mapCapacity(expectedSize: Int): Int = if (expectedSize < 3) expectedSize + 1 else if (expectedSize < (1 shl 30)) (expectedSize / 0.75F + 1.0F).toInt() else Int.MAX_VALUE

/**
 * Returns the shared empty map for no entries, a singleton map for one entry, or this map itself otherwise.
 */
fun <K, V> Map<K, V>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> toSingletonMap()
        else -> this
    }
}

/**
 * Puts all the given [pairs] into the given [destination] map.
 * 指定された [pairs] をすべて [destination] Map に登録します。
 *
 * @param pairs the [Pair] objects to be put in the map.
 */
fun <K, V> MutableMap<in K, in V>.putPairs(pairs: Iterable<Pair<K, V>>) {
    // A later pair with an equal key overwrites the earlier value.
    for ((key, value) in pairs)
        put(key, value)
}

/**
 * Returns a map built from the pairs, sized up front when the number of pairs is known.
 */
fun<K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> {
    if (this is Collection<Pair<K, V>>)
        return when (size) {
            0 -> emptyMap()
            // A List is read by index. Any other collection yields its single pair through an
            // iterator.
            1 -> if (this is List<Pair<K, V>>) this[0].toMap() else iterator().next().toMap()
            else -> this.toMapTo(LinkedHashMap<K, V>(mapCapacity(size)))
        }
    // With the size unknown up front, the map grows as it fills. The result is then passed through
    // toMap, so zero or one entries collapse to the shared empty or singleton form.
    return this.toMapTo(LinkedHashMap<K, V>()).toMap()
}

/**
 * Populates and returns the [destination] mutable map with key-value pairs from the given collection.
 * [destination]マップに指定されたコレクションからキーと値のペアを移入して返します。
 *
 * @param destination the mutable map to populate in order to obtain a resulting map.
 * 結果として得られるマップを取得するために設定する必要のある変更可能な [destination] マップ。
 *
 */
fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMapTo(destination: M): M {
    destination.putPairs(this)
    return destination
}
