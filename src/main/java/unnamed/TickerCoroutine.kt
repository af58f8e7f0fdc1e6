package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

// Waits initialDelay, then sends Unit to the channel and waits period, over and over until cancelled.
suspend fun ProducerScope<Unit>.runTicker(initialDelay: Long, period: Long) {
    delay(initialDelay);
    while (true) {
        // send can suspend while the channel is full, so a slow consumer stretches the gap past
        // period.
        channel.send(Unit)
        delay(period);
    }
}
