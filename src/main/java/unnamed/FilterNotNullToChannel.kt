package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/** Sends every non-null element received from this channel to [destination]. */
suspend fun <E : Any, C : SendChannel<E>> ReceiveChannel<E?>.filterNotNullTo(destination: C): C {
    // Loops until this channel is closed. destination is left open, and each send may suspend.
    for (element in this) {
        if (element != null) {
            destination.send(element)
        }
    }
    return destination
}
