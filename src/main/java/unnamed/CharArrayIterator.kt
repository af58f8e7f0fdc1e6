/*
 * Iterates a CharArray from index 0; a read past the end restores index before throwing
 * NoSuchElementException.
 */
package unnamed

class CharArrayIterator(val array: CharArray) : CharIterator() {
    var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
