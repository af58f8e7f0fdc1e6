/*
 * Emits each element received from the channel into this collector until the channel closes, and
 * rethrows the close cause when there is one. When consume is true, the channel is cancelled on
 * exit, with the failure as the cause if one occurred.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ensureActive

internal suspend fun <T> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<T>, consume: Boolean) {
    // Checks for cancellation before the first receive.
    ensureActive()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            val e = result.exceptionOrNull()
            when {
                result.isClosed -> {
                    if (e != null) throw e
                    break
                }
                else -> emit(result.getOrThrow())
            }
        }
    } catch (e: Throwable) {
        // Recording the cause lets cancelConsumed tell a failure from a normal close, where cause
        // stays null.
        cause = e
        throw e
    } finally {
        if (consume) channel.cancelConsumed(cause)
    }
}
