/*
 * Yields only those source elements whose selected key has not been seen before, keeping first
 * occurrences; for keys a, b, a it yields the first two elements.
 */
package unnamed

class DistinctByKeyIterator<T, K>(val source: Iterator<T>, val keySelector: (T) -> K) : kotlin.collections.AbstractIterator<T>() {
    val seenKeys = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            val key = keySelector(next)
            if (seenKeys.add(key)) {
                setNext(next)
                return
            }
        }
        done()
    }
}
