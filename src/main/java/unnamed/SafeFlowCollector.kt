package unnamed

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

class SafeFlowCollector<T>(
    val stateRef: Ref.ObjectRef<Any?>,
    val transform: suspend (Any?, T) -> Any?
) : FlowCollector<T> {

    /**
     * NULL is a sentinel distinct from null, so an emitted null still counts as seeding the state.
     */
    override suspend fun emit(value: T) {
        // The first value seeds the state, later values are combined with it
        stateRef.element = if (stateRef.element !== NULL) transform(stateRef.element, value) else value
    }
}
