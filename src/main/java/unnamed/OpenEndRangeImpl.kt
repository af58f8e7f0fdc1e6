/*
 * Half-open range value whose equality, hash and text form treat every empty range alike.
 */
package unnamed

import kotlin.ranges.OpenEndRange

/**
 * An [OpenEndRange] of comparable values.
 */
class OpenEndRangeImpl<T : Comparable<T>>(override val start: T, override val endExclusive: T) : OpenEndRange<T> {
    /**
     * Any two empty ranges are equal whatever their bounds, so 5..<3 equals 9..<1; non-empty
     * ranges need equal start and endExclusive.
     */
    override fun equals(other: Any?): Boolean =
        other is OpenEndRangeImpl<*> && (isEmpty() && other.isEmpty() || start == other.start && endExclusive == other.endExclusive)

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endExclusive.hashCode()

    override fun toString(): String = "$start..<$endExclusive"
}
