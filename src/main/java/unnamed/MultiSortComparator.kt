package unnamed

import com.google.android.exoplayer2.ui.SpannedToHtmlConverter
import com.google.android.exoplayer2.util.SlidingPercentile
import com.miderex.hire.models.JobInfoResponse
import java.io.File

class MultiSortComparator(
    val comparatorType: Int
) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        // Every type other than 0 to 2 uses the filter ordering.
        when (comparatorType) {
            0 -> {
                var result: Int
                val left = o1 as SpannedToHtmlConverter.a_2
                val right = o2 as SpannedToHtmlConverter.a_2
                // Operands are swapped, so items sort descending by a, then c, then d.
                result = right.a.compareTo(left.a)
                if (result == 0) {
                    result = right.c.compareTo(left.c)
                    if (result == 0) {
                        result = right.d.compareTo(left.d)
                    }
                }
                return result
            }
            1 -> {
                val leftBuck = o1 as SlidingPercentile.a_2
                val rightBuck = o2 as SlidingPercentile.a_2
                // Ascending by c.
                return leftBuck.c.compareTo(rightBuck.c)
            }
            2 -> {
                val leftFile = o1 as File
                val rightFile = o2 as File
                // Newest first: for example, modification times 200 and 100 put the 200 file
                // ahead.
                return rightFile.lastModified().compareTo(leftFile.lastModified())
            }
            else -> {
                val leftFilter = o1 as JobInfoResponse.AdditionalFilters
                val rightFilter = o2 as JobInfoResponse.AdditionalFilters
                // Descending by isSelected, so higher values come first.
                return rightFilter.isSelected.compareTo(leftFilter.isSelected)
            }
        }
    }
}
