/*
 * Holds the state of a suspended toMap call that drains a channel of pairs into a map. When
 * resumed, invokeSuspend stores the result and calls the operation again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION", "DEPRECATION_ERROR", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.toMap

class ToMapContinuation<K,V,M:kotlin.collections.MutableMap<in K,in V>>(completion: Continuation<Any?>?):ContinuationImpl(completion){
       var result: Result<Any?> = Result.success(null)
       @JvmField var label: Int = 0

    /**
     * The destination map, iterator and channel are kept here between suspensions, where the
     * resumed operation reads them.
     */
    @JvmField var map: M? = null
            @JvmField var iterator: ChannelIterator<*>? = null
        @JvmField var channel: ReceiveChannel<*>? = null
    override fun invokeSuspend(result: Result<Any?>):Any?{
       this.result=result
        // Setting the sign bit of label marks this as a resume. The re-entered function then
        // reuses this object's state instead of starting over.
        this.label=this.label or Int.MIN_VALUE
        // Re-enters the suspended operation with this continuation carrying the saved state
        val toMap: suspend ReceiveChannel<Pair<K, V>>.(M) -> M = ReceiveChannel<Pair<K, V>>::toMap
        // Nulls are passed because the real arguments live in the fields. The return value is
        // either the map or the suspension marker.
        return (toMap as (ReceiveChannel<Pair<K, V>>?, M?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
