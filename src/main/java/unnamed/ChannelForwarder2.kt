package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.toChannel

// Sends every element of each transformed channel into this producer.
suspend fun ProducerScope<Any>.ChannelForwarder2(
    channel: ReceiveChannel<Any>,
    transform: suspend (t: Any?) -> ReceiveChannel<Any>
) {
    // Items are handled in source order. The next item waits until the previous transformed
    // channel is fully sent.
    for (item in channel) {
        transform(item).toChannel(this)
    }
}
