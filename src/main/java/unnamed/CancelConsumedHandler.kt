@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

/** Cancels [channel] with the given cause once consumption ends. */
class CancelConsumedHandler(val channel: ReceiveChannel<*>) : Function1<Throwable?, Unit> {
    /**
     * A null cause means consumption ended normally. A non-null cause is passed on as the reason
     * for cancelling.
     */
    override fun invoke(cause: Throwable?) {
        channel.cancelConsumed(cause)
    }
}
