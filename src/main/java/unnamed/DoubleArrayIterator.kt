/*
 * Walks a DoubleArray in order from index 0.
 */
package unnamed

import java.util.NoSuchElementException
import kotlin.collections.DoubleIterator

class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun nextDouble(): Double {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so the index stays at the array size, and rethrows as
            // NoSuchElementException as the Iterator contract requires.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
