/*
 * Each flow emitted here is collected fully into downstream before emit returns, so inner flows
 * are forwarded in order, one at a time.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlowForwarder<T>(downstream: FlowCollector<T>) : FlowCollector<Flow<T>> {
    private val downstream: FlowCollector<T> = downstream

    override suspend fun emit(value: Flow<T>) {
        downstream.emitAll(value)
    }
}
