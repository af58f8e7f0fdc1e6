/*
 * Iterates a LongArray from index 0; reading past the end undoes the increment and rethrows as
 * NoSuchElementException, so index stays at the array size.
 */
package unnamed

import java.util.NoSuchElementException

class LongArrayIterator : LongIterator {

	private var index: Int
	private val array: LongArray

	constructor(array: LongArray) {
		index = 0
		this.array = array
	}

	override fun hasNext(): Boolean {
		return index < array.size
	}

	override fun nextLong(): Long {
		try {
			return array[index++]
		} catch (e: ArrayIndexOutOfBoundsException) {
			index--
			throw NoSuchElementException(
				e.message
			)
		}
	}
}
