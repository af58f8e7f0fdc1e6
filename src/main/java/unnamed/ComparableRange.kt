/*
 * Holds an inclusive range over any Comparable type; a range is empty when start is greater than
 * endInclusive.
 */
package unnamed

import kotlin.ranges.ClosedRange

/**
 * A range of values of comparable type.
 */
class ComparableRange<T : Comparable<T>>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange<T> {

    override fun toString() = "$start..$endInclusive"

    /**
     * All empty ranges are equal, so 5..3 equals 9..1, and hashCode gives -1 to each of them.
     */
    override fun equals(other: Any?) =
        other is ComparableRange<*> && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode() =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
}
