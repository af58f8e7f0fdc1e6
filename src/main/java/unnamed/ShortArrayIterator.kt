/*
 * Walks a ShortArray from index 0 upward.
 */
package unnamed

import kotlin.collections.ShortIterator

class ShortArrayIterator(val array: ShortArray) : ShortIterator() {
    var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextShort(): Short {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Restores index to array.size, so calls after the end keep failing the same way.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
