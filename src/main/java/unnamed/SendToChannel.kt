package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

// Coroutine block that suspends until the element has been sent to the channel.
fun sendToChannel(channel: SendChannel<Any?>, element: Any?): suspend CoroutineScope.() -> Unit = {
    channel.send(element)
}
