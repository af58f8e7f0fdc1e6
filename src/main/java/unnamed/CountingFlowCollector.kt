/*
 * Counts the values a flow emits by incrementing a shared IntRef and ignores the values
 * themselves.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CountingFlowCollector<T>(val counter: Ref.IntRef) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        counter.element++
    }
}
