package f.f.b

/**
 * Kotlin implementations of `Collection.toArray`, callable from Java.
 */

/**
 * Returns an array containing the elements of the given [Collection].
 * If the collection's iterator returns fewer elements than the collection claims, the array is
 * trimmed to the elements returned.
 * If the collection's iterator returns more elements than the collection claims, the array
 * grows to hold them.
 *
 * @param collection This collection's [Collection.iterator] is used to get values.
 */
object a {
    /**
     * Shared zero-length result for every empty case; it has no slots, so handing the same
     * instance to every caller exposes nothing.
     */
    private val a = arrayOfNulls<Any>(0)

    @JvmStatic
    fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return a
        }
        val iter = collection.iterator()
        // The collection claimed elements but the iterator has none, so the result is empty.
        if (!iter.hasNext()) {
            return a
        }
        var result = arrayOfNulls<Any>(size)
        var count = 0
        while (true) {
            result[count++] = iter.next()
            if (count >= result.size) {
                if (!iter.hasNext()) {
                    return result
                }

                // grow array by approximately 1.5
                var newSize = count * 3 + 1 ushr 1
                // ushr keeps 3*count+1 unsigned, so for count 10 this gives 31 ushr 1 = 15. Once
                // 3*count+1 exceeds 32 bits it wraps to a value not above count, so the size is
                // capped at 2147483645, and growing past that cap throws.
                if (newSize <= count) {
                    if (count >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                    newSize = 2147483645
                }
                result = result.copyOf(newSize)
            } else if (!iter.hasNext()) {
                // Trims to the elements actually returned; a size of 5 with 3 returned yields
                // length 3.
                result = result.copyOf(count)
                return result
            }
        }
    }

    /**
     * Returns an array containing all the elements in the given [Collection].
     * If the input array is larger than necessary, the position after the last element is set to null.
     * If the input array is smaller than necessary, a new array is allocated and returned. The
     * new array has the same type as the input array but may have a different length.
     *
     * @param collection This collection's [Collection.iterator] is used to get values.
     * @param input The input array which may be used for the returned array, if it is large enough.
     */
    @JvmStatic
    fun a(
        collection: Collection<*>,
        input: Array<Any?>?
    ): Array<Any?> {
        // A null input throws rather than being treated as "allocate a new array".
        if (input == null) {
            throw NullPointerException()
        }
        val size = collection.size
        if (size == 0) {
            if (input.isNotEmpty()) {
                // Nulling the slot after the last element marks where the contents end for callers
                // reusing a larger array.
                input[0] = null
            }
            return input
        }
        val iter = collection.iterator()
        if (!iter.hasNext()) {
            if (input.isNotEmpty()) {
                input[0] = null
            }
            return input
        }
        @Suppress("UNCHECKED_CAST") // the new array has the input array's component type
        var result = if (size <= input.size) {
            input
        } else {
            // Uses the input's runtime component type, so stores keep that type's checks.
            java.lang.reflect.Array.newInstance(input.javaClass.componentType, size) as Array<Any?>
        }
        var count = 0
        while (true) {
            result[count++] = iter.next()
            if (count >= result.size) {
                if (!iter.hasNext()) {
                    return result
                }

                // grow array by approximately 1.5
                var newSize = count * 3 + 1 ushr 1
                if (newSize <= count) {
                    if (count >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                    newSize = 2147483645
                }
                result = result.copyOf(newSize)
            } else if (!iter.hasNext()) {
                // When the input is reused it is never trimmed; the slot after the elements is
                // nulled instead.
                if (result === input) {
                    input[count] = null
                    return input
                }
                return result.copyOf(count)
            }
        }
    }
}
