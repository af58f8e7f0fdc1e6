/*
 * Holds the state of a suspended elementAtOrNull call on a receive channel across suspensions.
 * When resumed, invokeSuspend stores the result and calls the operation again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION", "DEPRECATION_ERROR", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.elementAtOrNull

class ElementAtOrNullContinuation<E>(completion: Continuation<Any?>?):ContinuationImpl(completion){
       var result: Result<Any?> = Result.success(null)
       @JvmField var label: Int = 0
    /**
     * The iterator, channel and index fields are written and read by the resumed operation, not by
     * this class.
     */
    @JvmField var iterator: ChannelIterator<*>? = null
        @JvmField var channel: ReceiveChannel<*>? = null
     @JvmField var index: Int = 0
    @JvmField var count: Int = 0
    override fun invokeSuspend(result: Result<Any?>):Any?{
       this.result=result
        // Setting the sign bit of label marks this as a resume. The re-entered function then
        // reuses this object's state instead of starting over.
        this.label=this.label or Int.MIN_VALUE
       // Re-enters the suspended operation with this continuation carrying the saved state
       val elementAtOrNull: suspend ReceiveChannel<E>.(Int) -> E? = ReceiveChannel<E>::elementAtOrNull
       // Nulls are passed because the real arguments live in the fields. The return value is
       // either the element or the suspension marker.
       return (elementAtOrNull as (ReceiveChannel<E>?, Int, Continuation<Any?>) -> Any?)(null, 0, this)
    }
}
