/*
 * A SharedFlow that runs action on each collector as it subscribes, then passes values through
 * from sharedFlow.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SubscribedFlowCollector

class SubscribedSharedFlow<T>(
    private val sharedFlow: SharedFlow<T>,
    private val action: suspend FlowCollector<T>.()->Unit
) : SharedFlow<T> {
    /**
     * The replay cache is delegated unchanged.
     */
    override val replayCache
        get() = sharedFlow.replayCache
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        sharedFlow.collect(SubscribedFlowCollector(collector, action))
    }
}
