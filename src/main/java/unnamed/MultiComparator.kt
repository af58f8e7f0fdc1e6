/*
 * Sorts AdditionalFilters by ascending id. Every kind takes the same branch, so both arguments
 * must be of that type.
 */
package unnamed

import com.miderex.hire.models.JobInfoResponse
import java.util.Comparator

class MultiComparator(val kind: Int) : @JvmSuppressWildcards Comparator<Any> {
    override fun compare(p0: Any, p1: Any): Int {
        when (kind) {
            else -> {
                val thisRef_0 = p0 as JobInfoResponse.AdditionalFilters
                val thisRef_1 = p1 as JobInfoResponse.AdditionalFilters
                // For example, ids 3 and 7 give -1, 7 and 7 give 0, and 9 and 7 give 1.
                return if (thisRef_0.id < thisRef_1.id)
                    -1
                else if (thisRef_0.id == thisRef_1.id)
                    0
                else
                    1

            }
        }
    }
}
