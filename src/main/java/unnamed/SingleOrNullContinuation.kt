/*
 * Suspending singleOrNull for a ReceiveChannel; it calls singleOrNull() on the same channel and
 * returns that result.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.singleOrNull

public suspend fun <E> ReceiveChannel<E>.singleOrNull(): E? {
    return singleOrNull()
}
