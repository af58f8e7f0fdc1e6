/*
 * Orders additional filters so that selected ones come before unselected ones.
 */
package unnamed

import com.miderex.hire.models.JobInfoResponse
import java.util.Comparator

class AdditionalFiltersComparator :
    Comparator<JobInfoResponse.AdditionalFilters> {
    override fun compare(
        data1: JobInfoResponse.AdditionalFilters,
        data2: JobInfoResponse.AdditionalFilters
    ): Int {
        // The arguments are swapped, so booleans sort in descending order: true comes before
        // false, and equal flags return 0.
        return data2.isSelected.compareTo((data1.isSelected))
    }
}
