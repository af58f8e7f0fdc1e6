/*
 * Sorts newest or selected first. With comparatorType 2 it compares Files by modification time,
 * and with any other value it compares AdditionalFilters by isSelected.
 */
package unnamed

import com.miderex.hire.models.JobInfoResponse
import java.io.File

class MultiSortComparator(
    val comparatorType: Int
) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        when (comparatorType) {
            2 -> {
                val leftFile = o1 as File
                val rightFile = o2 as File
                // The reversed arguments give descending order: a file modified at 200 sorts
                // before one modified at 100.
                return rightFile.lastModified().compareTo(leftFile.lastModified())
            }
            else -> {
                val leftFilter = o1 as JobInfoResponse.AdditionalFilters
                val rightFilter = o2 as JobInfoResponse.AdditionalFilters
                return rightFilter.isSelected.compareTo(leftFilter.isSelected)
            }
        }
    }
}
