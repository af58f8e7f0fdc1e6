/*
 * Suspends until the channel closes and returns its last element, or null if it sent none.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.lastOrNull

suspend fun<E> ReceiveChannel<E>.lastFromChannel(): E? =
    lastOrNull()
