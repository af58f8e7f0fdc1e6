package unnamed

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Returns the smallest element from this channel given by the [comparator] function
 * or `null` if there are no elements.
 */
public suspend fun <E> ReceiveChannel<E>.minWith(comparator: Comparator<in E>): E? {
    var min: E? = null
    var hasMin = false
    val iterator = this.iterator()
    while (iterator.hasNext()) {
        // The first element seeds the minimum; hasMin tracks emptiness because elements may
        // themselves be null.
        if (!hasMin) {
            min = iterator.next()
            hasMin = true
            continue
        }
        val e = iterator.next()
        // Strict greater-than keeps the earliest of equal elements.
        if (comparator.compare(min as E, e) > 0) min = e
    }
    return if (hasMin) min as E else null
}
