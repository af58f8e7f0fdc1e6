/*
 * Turns a cold flow into a state flow shared through a deferred. The lambda collects the flow, and
 * a collector holding a shared reference creates the MutableStateFlow on the first emission,
 * completes the deferred with it tied to the scope's Job, then only updates its value. A failure
 * during collection completes the deferred exceptionally and is rethrown.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.job

// Collects the flow into a state flow; the first value completes the deferred result.
class FlowStateCollectorLambda(
    val flow: Flow<Any?>,
    val result: CompletableDeferred<StateFlow<Any?>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val state = Ref.ObjectRef<MutableStateFlow<Any?>>()
            // collect suspends until the flow finishes, so this lambda runs for as long as the
            // upstream emits.
            flow.collect(StateCollector(state, scope, result))
        } catch (e: Throwable) {
            // Completing exceptionally lets anyone awaiting the result get the error instead of
            // waiting forever; rethrowing still fails the collecting coroutine.
            result.completeExceptionally(e)
            throw e
        }
    }

    class StateCollector<T>(
        val state: Ref.ObjectRef<MutableStateFlow<T>>,
        val scope: CoroutineScope,
        val result: CompletableDeferred<StateFlow<T>>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // The shared reference is null only before the first value; that value seeds the state
            // flow, and later ones just overwrite it, where equal values are merged by
            // MutableStateFlow.
            val current = state.element
            if (current != null) {
                current.value = value
            } else {
                val flow = MutableStateFlow(value)
                result.complete(JobScopedStateFlow(flow, scope.coroutineContext.job))
                state.element = flow
            }
        }
    }
}
