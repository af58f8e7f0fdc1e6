/*
 * Orders items by the first comparator and breaks its ties with the second comparator in reverse.
 */
package unnamed

import java.util.Comparator

class ThenDescendingComparator<T>(val comparator: Comparator<T>, val            thenComparator: Comparator<T>) : Comparator<T> {
       override fun compare(a: T, b: T): Int {
          var previousCompare = comparator.compare(a, b)
        return if (previousCompare != 0) {
               previousCompare
    } else {
        // Swapping a and b reverses the order. If thenComparator ranks a before b, b comes first.
        thenComparator.compare(b, a)
   }
   }
   }
