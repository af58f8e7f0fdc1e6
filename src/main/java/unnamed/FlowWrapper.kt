/*
 * Wraps a flow so that each value passes through a check before it reaches the downstream
 * collector. The check throws CancellationException if the collecting coroutine was cancelled. The
 * suppression is needed to implement the internal CancellableFlow interface.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.CancellableFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowWrapper<T>(
    private val upstream: Flow<T>
) : CancellableFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val activeCheckingCollector = ActiveCheckingCollector(collector)
        upstream.collect(activeCheckingCollector)
    }

    private class ActiveCheckingCollector<T>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            coroutineContext.ensureActive()
            collector.emit(value)
        }
    }
}
