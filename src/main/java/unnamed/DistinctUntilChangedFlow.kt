// NULL is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

/**
 * A flow that emits only values that are different from the previous one.
 *
 * @param upstream flow to collect from
 * @param keySelector extracts values to compare
 * @param areEquivalent compares extracted values for equivalence
 */
class DistinctUntilChangedFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (old: Any?, new: Any?) -> Boolean,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The NULL sentinel means no key has been seen yet, so the first value is always emitted,
        // even when its key is null.
        var previousKey: Any? = NULL

        upstream.collect { value ->
            val key = keySelector(value)
            if (previousKey === NULL || !areEquivalent(previousKey, key)) {
                // Only emitted values update the key, so each value is compared with the last
                // emitted key.
                previousKey = key
                collector.emit(value)
            }
        }
    }
}
