/*
 * Turns a nullable element into a non-null one and throws IllegalArgumentException naming the
 * channel when it is null.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel

class ChannelElementFunction<E : Any>(
    val channel: ReceiveChannel<*>
) : suspend (E?) -> E {
    public override suspend operator fun invoke(element: E?): E =
        element ?: throw IllegalArgumentException("null element found in $channel.")
}
