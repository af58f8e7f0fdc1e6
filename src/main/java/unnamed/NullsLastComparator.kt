package unnamed

import java.util.Comparator

/**
 * A [Comparator] that sorts nulls after all other values.
 */
class NullsLastComparator(private val comparator: Comparator<in Any?>) : Comparator<Any?> {
  override fun compare(a: Any?, b: Any?): Int =
      when {
        // Identical references, including two nulls, return 0 early, so the wrapped comparator is
        // never given a null.
        a === b -> 0
        a == null -> 1
        b == null -> -1
        else -> comparator.compare(a, b)
      }
}
