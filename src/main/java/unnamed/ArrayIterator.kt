/*
 * Walks an array from front to back, returning one element for each next call.
 */
package unnamed

import java.util.NoSuchElementException

public class ArrayIterator<out T>(private val array: Array<out T>) : Iterator<T> {

    private var index = 0

    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so index stays at array.size after an overrun.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
