package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Sends the channel's elements to the producer scope until the predicate returns false.
 */
class ChannelForwarder<E>(
    private val channel: ReceiveChannel<E>,
    private val transform: suspend (E) -> Boolean,
) {
  /**
   * Stops at the first element that fails the check. That element has already been taken from the
   * channel but is never sent.
   */
  suspend fun forward(destination: ProducerScope<E>): Any {
    for (element in channel) {
      val shouldSend = transform(element)
      if (!shouldSend) break
      destination.send(element)
    }
    return Unit
  }
}
