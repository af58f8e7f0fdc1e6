/*
 * Wraps a flow collector so that each emitted value reaches it inside a fixed coroutine context,
 * entered without dispatching.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

import kotlin.coroutines.CoroutineContext

class ContextPreservingCollector<T>(collector: FlowCollector<T>, val context: CoroutineContext) :
    FlowCollector<T> {
    /**
     * The thread-context elements are computed once here and reused on every emit.
     */
    val contextElements: Any = threadContextElements(context)
    val emitBlock: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextElements, emitBlock)
    }
}
