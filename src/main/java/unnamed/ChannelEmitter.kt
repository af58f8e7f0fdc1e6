/*
 * Starts the flow's producer in this scope, then emits every element it sends to cb until the
 * channel closes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

suspend fun CoroutineScope.ChannelEmitter(cb: FlowCollector<Any>, channelFlow: ChannelFlow<Any>) {
    val chFlow = channelFlow.produceImpl(this)
    cb.emitAll(chFlow)
}
