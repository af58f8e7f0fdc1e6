/*
 * Suspends until the flow completes and folds its values with operation; an empty flow throws
 * NoSuchElementException.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.reduce

suspend fun <S, T : S> Flow<T>.reduceFlow(operation: suspend (accumulator: S, value: T) -> S): S {
	return reduce(operation)
}
