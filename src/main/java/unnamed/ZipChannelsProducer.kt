package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume

/**
 * Pairs each element of [rightChannel] with the next element of [leftChannel] and sends the
 * result of [mapFunc]; an element of [rightChannel] without a partner is skipped.
 * [rightChannel] is consumed.
 */
suspend fun <A, B, C> ProducerScope<C>.zipChannelsProducer(
    leftChannel: ReceiveChannel<A>,
    rightChannel: ReceiveChannel<B>,
    mapFunc: (B, A) -> C
) {
    // leftChannel is only read from here, never cancelled; it stays open for its owner after this
    // returns.
    val streamL = leftChannel.iterator()
    // consume cancels rightChannel when the block ends, on normal completion or on an exception.
    rightChannel.consume {
        val streamR = rightChannel.iterator()
        while (streamR.hasNext()) {
            val valueR = streamR.next() // wait for right
            // hasNext suspends until left yields or closes; after left closes, remaining right
            // elements are read and dropped.
            if (streamL.hasNext()) { // check for left
                val valueL = streamL.next()
                send(mapFunc(valueR, valueL))
            }
        }
    }
}
