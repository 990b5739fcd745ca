/*
 * Copies a collection into an object array. The array is sized from collection.size, but the
 * iterator decides the length: if it yields fewer elements the result is trimmed, and if it yields
 * more the array grows until it ends. The second form fills the caller's array when it is large
 * enough and marks the end with null.
 */
package app.util

object CollectionToArray {

    /**
     * Shared result, so every empty call returns the same zero-length array.
     */
    private val EMPTY_ARRAY = emptyArray<Any?>()

    /**
     * 到数组
     *
     * @return [Array<Any?>]
     */
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                var array = arrayOfNulls<Any>(size)
                var i = 0
                while (true) {
                    array[i++] = iterator.next()
                    if (i >= array.size) {
                        if (iterator.hasNext()) {
                            // Grows by about half; for example, i = 4 gives 13 ushr 1 = 6. The
                            // unsigned shift keeps len non-negative even when i*3+1 overflows.
                            var len = (i * 3 + 1) ushr 1
                            // A len at or below i means growth wrapped around. The size is then
                            // capped at Int.MAX_VALUE - 2, and an array already at that size
                            // cannot grow.
                            if (len <= i) {
                                if (i >= Int.MAX_VALUE - 2) {
                                    throw OutOfMemoryError()
                                }
                                len = Int.MAX_VALUE - 2
                            }
                            array = array.copyOf(len)
                            continue
                        }
                        return array
                    } else if (!iterator.hasNext()) {
                        return array.copyOf(i)
                    }
                }
            }
        }
        return EMPTY_ARRAY
    }

    /**
     * 到数组
     *
     * @return [Array<Any?>]
     */
    @Suppress("UNCHECKED_CAST")
    fun toArray(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (os.size > 0) os[0] = null
        } else {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                // A new array keeps the runtime component type of the caller's array.
                var a: Array<Any?> = if (size <= os.size) os else {
                    java.lang.reflect.Array.newInstance(
                        os::class.java.componentType, size
                    ) as Array<Any?>
                }
                var i = 0
                while (true) {
                    a[i++] = iterator.next()
                    if (i >= a.size) {
                        if (iterator.hasNext()) {
                            var len = (i * 3 + 1) ushr 1
                            if (len <= i) {
                                if (i >= Int.MAX_VALUE - 2) {
                                    throw OutOfMemoryError()
                                }
                                len = Int.MAX_VALUE - 2
                            }
                            a = a.copyOf(len)
                            continue
                        }
                        return a
                    } else if (!iterator.hasNext()) {
                        // Two elements in a five-slot array fill slots 0 and 1, null slot 2 and
                        // leave slots 3 and 4 untouched.
                        if (a === os) {
                            os[i] = null
                            return os
                        }
                        return a.copyOf(i)
                    }
                }
            }
            // size was non-zero but the iterator yielded nothing, so this is handled like the
            // empty case.
            if (os.size > 0) os[0] = null
        }
        return os
    }
}
