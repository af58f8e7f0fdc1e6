/*
 * Sends a stored value into a channel from a suspending call and returns the outcome as a
 * ChannelResult instead of throwing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

class ChannelSendLambda(
    private val channel: SendChannel<*>,
    private val value: Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope): ChannelResult<Unit> {
        @Suppress("UNCHECKED_CAST")
        val delivery = runCatching { (channel as SendChannel<Any?>).send(value) }
        return if (delivery.isSuccess) {
            ChannelResult.success(Unit)
        } else {
            // A failed send becomes a closed result that carries the captured exception as its
            // cause.
            ChannelResult.closed(delivery.exceptionOrNull())
        }
    }
}
