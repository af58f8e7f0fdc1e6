/*
 * Emits a running fold: each value is combined with the previous result and that result is sent
 * downstream. With addition, 1, 2, 3 emits 1, 3, 6.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlin.jvm.internal.Ref

class RunningReduceCollector<T>(
    val accumulator: Ref.ObjectRef<Any?>,
    val operation: suspend (T, T) -> T,
    val downstream: FlowCollector<T>
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val previous = accumulator.element
        // NULL marks that nothing has been seen yet, so the first value passes through unchanged.
        val next = if (previous === NULL) value else operation(previous as T, value)
        accumulator.element = next
        return downstream.emit(next)
    }
}
