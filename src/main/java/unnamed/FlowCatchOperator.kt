/*
 * Emits value in place of cause when predicate accepts it; otherwise rethrows cause.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<T>.`catch`(cause: Throwable, predicate: (cause: Throwable) -> Boolean, value: T) {
    if (predicate(cause)) emit(value) else throw cause
}
