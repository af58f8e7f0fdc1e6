/*
 * Sorts AdditionalFilters by isSelected in reverse natural order; both arguments must be
 * AdditionalFilters or the cast throws.
 */
package unnamed

import com.miderex.hire.models.JobInfoResponse
import java.util.Comparator

/**
 * Equal isSelected values return 0, which leaves their order to the sort.
 */
class FilterSelectedComparator : Comparator<Any> {
    override fun compare(o: Any, o2: Any): Int {
        val additionalFilters: JobInfoResponse.AdditionalFilters =
            o as JobInfoResponse.AdditionalFilters
        val additionalFilters2: JobInfoResponse.AdditionalFilters =
            o2 as JobInfoResponse.AdditionalFilters
        // Selected filters come first
        return additionalFilters2.isSelected.compareTo(additionalFilters.isSelected)
    }
}
