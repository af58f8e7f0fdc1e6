package unnamed

import java.util.NoSuchElementException
import kotlin.collections.IntIterator

/**
 * An iterator over an [IntArray].
 *
 * @param array the [IntArray] to iterate upon.
 */
class IntArrayIterator(private val array: IntArray) : IntIterator() {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextInt() =
        try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed call leaves index at array size and hasNext stays
            // false.
            index--
            throw NoSuchElementException(e.message)
        }
}
