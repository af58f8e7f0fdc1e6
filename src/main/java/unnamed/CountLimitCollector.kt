/*
 * Drops the first limit values, counting each one in the shared counter, then forwards every later
 * value; with limit 2, emitting a, b, c forwards only c.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class CountLimitCollector<T>(val counter: Ref.IntRef, val limit: Int, val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (counter.element < limit) {
            counter.element += 1
        } else {
            downstream.emit(value)
        }
    }
}
