package unnamed

import com.google.android.exoplayer2.util.SlidingPercentile
import com.google.android.exoplayer2.ui.SpannedToHtmlConverter
import com.miderex.hire.models.JobInfoResponse
import java.util.Comparator

/**
 * kind decides which type both arguments are cast to. Passing another type throws
 * ClassCastException.
 */
class MultiComparator(val kind: Int) : @JvmSuppressWildcards Comparator<Any> {
    override fun compare(p0: Any, p1: Any): Int {
        when (kind) {
            0 -> {
                val thisRef_0 = p0 as ChunkSequenceSorter.SequencedChunk
                val thisRef_1 = p1 as ChunkSequenceSorter.SequencedChunk
                // Chunks are ordered by their sequence numbers alone.
                return ChunkSequenceSorter.compareSequenceNumbers(
                    thisRef_0.chunk.sequenceNumber,
                    thisRef_1.chunk.sequenceNumber
                )
            }
            1 -> {
                val thisRef_0 = p0 as SpannedToHtmlConverter.a_2
                val thisRef_1 = p1 as SpannedToHtmlConverter.a_2
                // b is compared in reverse, so a larger b sorts first. Ties fall to c, then d,
                // both ascending.
                var order = thisRef_1.b.compareTo(thisRef_0.b)
                if (order == 0) {
                    order = thisRef_0.c.compareTo(thisRef_1.c)
                    if (order == 0) {
                        order = thisRef_0.d.compareTo(thisRef_1.d)
                    }
                }
                return order

            }
            2 -> {
                val thisRef_0 = p0 as SlidingPercentile.a_2
                val thisRef_1 = p1 as SlidingPercentile.a_2
                // Ascending by a; only the sign of the difference matters.
                return (thisRef_0.a - thisRef_1.a)

            }
            else -> {
                val thisRef_0 = p0 as JobInfoResponse.AdditionalFilters
                val thisRef_1 = p1 as JobInfoResponse.AdditionalFilters
                // Ascending by id, returning exactly -1, 0 or 1.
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
