package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last

/**
 * Collects [flow] and returns the last value it emitted.
 */
suspend fun <T> LastValueContinuation(flow: Flow<T>): T =
    flow.last()
