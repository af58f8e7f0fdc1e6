/*
 * Holds the suspended state of a Flow.count call: the counter, the last resume result and label.
 * invokeSuspend stores the result and sets the top bit of label. It then calls count with a null
 * receiver and this object as its continuation, so count has to continue from the counter and
 * label saved here rather than from a flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.count

// Suspension state of a flow count; resuming re-enters the count
class CountContinuation<T>(continuation: Continuation<*>) : ContinuationImpl(continuation as Continuation<Any?>) {
    @JvmField
    var counter: Ref.IntRef? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val countFunction: suspend Flow<T>.() -> Int = Flow<T>::count
        val resume = countFunction as (Flow<T>?, Continuation<Int>) -> Any?
        return resume(null, this as Continuation<Int>)
    }
}
