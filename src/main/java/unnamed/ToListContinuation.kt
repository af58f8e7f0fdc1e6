package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume

/**
 * Receives every remaining element of the channel into a list; the channel is cancelled afterwards.
 */
suspend fun <E> ReceiveChannel<E>.toList(): List<E> {
    val list = ArrayList<E>()
    // consume cancels the channel when the block ends, also when receiving throws; the list keeps
    // receive order.
    consume {
        val iterator = iterator()
        while (iterator.hasNext()) {
            list.add(iterator.next())
        }
    }
    return list
}
