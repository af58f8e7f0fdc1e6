/*
 * Orders Comparable values by their own compareTo, and reversed returns the shared
 * ReverseNaturalComparator instance instead of a wrapper.
 */
package unnamed

import java.util.Comparator

object NaturalComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        @Suppress("UNCHECKED_CAST")
        return ReverseNaturalComparator as Comparator<Comparable<Any>>
    }
}
