@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/**
 * Saved state of a suspended [firstOrNull] call; resuming it re-enters [firstOrNull] with this continuation.
 */
class FirstOrNullContinuation<T>(continuation: Continuation<*>) :
    ContinuationImpl(continuation as Continuation<Any?>) {
    @JvmField
    var resultRef: Ref.ObjectRef<*>? = null

    @JvmField
    var collector: FlowCollector<*>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the resumed value where firstOrNull reads it after re-entry.
        this.result = result.value
        // The sign bit marks this call as a resumption, so firstOrNull reuses this continuation
        // instead of wrapping it in a new one.
        label = label or Int.MIN_VALUE
        val firstOrNull: suspend Flow<Any?>.() -> Any? = Flow<Any?>::firstOrNull
        // The receiver is unused when resuming; the saved state lives in this continuation
        return (firstOrNull as (Flow<Any?>?, Continuation<Any?>) -> Any?)(null, this)
    }
}
