/*
 * Orders null before any non-null value and passes two non-null values to the wrapped comparator.
 */
package unnamed

import java.util.Comparator

class NullSafeComparator(val comparator: Comparator<Any?>) :
    Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        if (a === b) return 0
        when {
            a == null -> return -1
            b == null -> return 1
            else -> return comparator.compare(a, b)
        }
    }
}
