/*
 * Suspends until the flow emits a value and returns that first value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend fun <T> FirstValueContinuation(flow: Flow<T>): T = flow.first()
