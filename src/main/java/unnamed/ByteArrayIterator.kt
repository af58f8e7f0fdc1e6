/*
 * Yields the array's bytes in order; a read past the end undoes the increment and throws
 * NoSuchElementException.
 */
package unnamed

class ByteArrayIterator(val array: ByteArray) : ByteIterator() {
    var index = 0
    override fun hasNext() = index < array.size
    override fun nextByte(): Byte {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
