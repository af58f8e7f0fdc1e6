/*
 * Continuation for a suspended toCollection call: when resumed, it records the result, marks state
 * and re-enters toCollection with itself. The suppressions let it extend the internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toCollection

class ToCollectionContinuation2<T, C : MutableCollection<in T>>(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var collection: Collection<*>? = null
    var result: Any? = null
    var state = 0

    // Stores the resumed value, flags the call as resumed and re-enters toCollection with this continuation
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets only the top bit and keeps the lower bits, so a state of 1 becomes Int.MIN_VALUE +
        // 1.
        this.state = this.state or Int.MIN_VALUE
        val toCollection: suspend (Flow<T>, C) -> C = Flow<T>::toCollection
        return (toCollection as (Flow<T>?, C?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
