package unnamed

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Returns `true` if collection has at least one element.
 *
 * @return `true` if collection has at least one element.
 */
suspend fun <E> ReceiveChannel<E>.any(): Boolean {
    // Takes the first element off the channel; false only once it closes empty.
    for (element in this) return true
    return false
}
