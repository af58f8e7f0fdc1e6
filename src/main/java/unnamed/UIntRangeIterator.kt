/*
 * Steps through unsigned values from first toward last and yields last as the final element.
 */
package unnamed

@SinceKotlin("1.3")
class UIntRangeIterator(first: UInt, last: UInt, step: Int) : Iterator<UInt> {
    private val finalElement = last
    private var hasNext = if (step > 0) first <= last else first >= last
    /**
     * A negative step becomes a large unsigned value whose wrapping addition subtracts, so -2
     * becomes 4294967294u, and 5u plus it gives 3u.
     */
    private val step = step.toUInt()
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): UInt {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else {
            // For first 1u, last 7u and step 3, calls return 1, then 4, then 7 through the branch
            // above.
            next += step
        }
        return value
    }
}
