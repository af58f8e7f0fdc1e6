package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Returns the last value emitted by this flow, or `null` if it emitted none.
 */
public suspend fun <T> Flow<T>.lastOrNull(): T? {
    // null is also returned when the last emitted value is itself null.
    var last: T? = null
    collect { value ->
        last = value
    }

    return last
}
