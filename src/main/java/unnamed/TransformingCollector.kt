/*
 * Acts as a running fold over a flow: each value is combined with the shared state, stored, then
 * emitted downstream. For example, summing 1 then 2 from 0 emits 1 and then 3.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

public class TransformingCollector<T>(
    private val state: Ref.ObjectRef<Any?>,
    private val transform: suspend (Any?, T) -> Any?,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val newState = transform(state.element, value)
        state.element = newState
        downstream.emit(newState)
    }
}
