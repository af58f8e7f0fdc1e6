/*
 * Walks a FloatArray front to back, with index pointing at the next slot to read.
 */
package unnamed

import java.util.NoSuchElementException
import kotlin.collections.FloatIterator

class FloatArrayIterator(private val array: FloatArray) : FloatIterator() {
	private var index = 0

	override fun hasNext(): Boolean {
		return index < array.size
	}

	override fun nextFloat(): Float {
		try {
			return array[index++]
		} catch (e: ArrayIndexOutOfBoundsException) {
			// Undo the increment so index stays at array.size after an over-read.
			index--
			throw NoSuchElementException(e.message)
		}
	}
}
