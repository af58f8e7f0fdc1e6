package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

// Producer body that sends every element of the channel, transformed, and consumes the channel.
internal fun <E, R> forwardMapped(
    channel: ReceiveChannel<E>,
    transform: suspend (E) -> R
): suspend ProducerScope<R>.() -> Unit =
    {
        channel.consumeEach { send(transform(it)) }
    }
