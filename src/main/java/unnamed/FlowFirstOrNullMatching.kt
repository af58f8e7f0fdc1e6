package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile

/**
 * Returns the first value of this flow that matches [predicate], or null if there is none.
 */
public suspend fun <T> Flow<T>.firstOrNull(predicate: suspend (T) -> Boolean): T? {
    // Stays null for an empty flow or no match, so a matching null value looks the same as none.
    var result: T? = null
    // collection stops at the first matching value
    takeWhile { value ->
        if (predicate(value)) {
            result = value
            false
        } else {
            true
        }
    }.collect()
    return result
}
