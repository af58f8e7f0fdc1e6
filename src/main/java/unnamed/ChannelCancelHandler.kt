/*
 * Works as a completion callback that cancels a fixed array of receive channels with one shared
 * cause, keeping on after a failure so each channel still gets its cancel call. The file-level
 * suppression is what allows the cancelConsumed import used below.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

// Cancels every channel; the first failure is rethrown with any later ones suppressed.
class ChannelCancelHandler(
    val channels: Array<out ReceiveChannel<*>>
) : Function1<Throwable?, Unit> {
    /**
     * The same cause e goes to every channel in array order.
     */
    override fun invoke(e: Throwable?) {
        var exception: Throwable? = null
        for (channel in channels) {
            try {
                channel.cancelConsumed(e)
            } catch (cause: Throwable) {
                if (exception == null) {
                    exception = cause
                } else {
                    exception.addSuppressed(cause)
                }
            }
        }
        // Copying to a local val lets the compiler smart-cast it to non-null for the throw.
        val ex = exception
        if (ex != null) {
            throw ex
        }
    }
}
