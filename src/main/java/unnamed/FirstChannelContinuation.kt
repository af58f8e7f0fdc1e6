package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.first

// Suspends until the first element of the channel is received.
internal suspend fun <E> firstChannelElement(channel: ReceiveChannel<E>): E {
    // The channel is consumed and cancelled after the first element. Throws NoSuchElementException
    // if it closes empty.
    return channel.first()
}
