/*
 * Walks unsigned longs from first toward last by step, stopping only when a value equals last, so
 * last must be reachable from first in whole steps.
 */
package unnamed

@SinceKotlin("1.3")
internal class UnsignedLongRangeIterator(first: Long, last: Long, step: Long) : Iterator<ULong> {
  private val last = last
  private val step = step
  // unsigned comparison of first and last, flipping the sign bit
  private var more: Boolean = (first xor Long.MIN_VALUE).compareTo(last xor Long.MIN_VALUE).let { result -> if (step > 0) result <= 0 else result >= 0 }
  private var next = if (more) first else last

  override fun hasNext(): Boolean = more

  override fun next(): ULong {
    val value = next
    if (value == last) {
      // An empty range starts with next set to last and more false, so next() throws at once.
      if (!more) throw NoSuchElementException()
      more = false
    } else {
      next += step
    }
    return value.toULong()
  }
}
