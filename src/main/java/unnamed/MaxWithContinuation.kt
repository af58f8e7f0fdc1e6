package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume

/**
 * Returns the first largest element according to [comparator], or `null` if the channel has no elements.
 */
suspend fun <E> ReceiveChannel<E>.maxWith(comparator: Comparator<in E>): E? = consume {
    val iterator = iterator()
    // An empty channel gives null, and consume still cancels the channel.
    if (!iterator.hasNext()) return null
    var max = iterator.next()
    while (iterator.hasNext()) {
        val next = iterator.next()
        // Strict less-than keeps the earlier element on ties, so 3, 5, 5 returns the first 5.
        if (comparator.compare(max, next) < 0) {
            max = next
        }
    }
    max
}
