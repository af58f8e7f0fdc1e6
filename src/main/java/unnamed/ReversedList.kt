/*
 * Reversed read-only view over delegate. get(i) reads delegate[size-1-i], so with size 3, index 0
 * reads element 2.
 */
package unnamed

class ReversedList<T>(private val delegate: List<T>) : AbstractList<T>() {

    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T {
        return delegate.get(size - 1 - index)
    }
}
