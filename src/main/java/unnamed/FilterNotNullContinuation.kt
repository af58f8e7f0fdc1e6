/*
 * Resumes a suspended ReceiveChannel.filterNotNullTo call. invokeSuspend stores the delivered
 * result, sets the sign bit of label and calls filterNotNullTo again with this object as its
 * continuation. Between resumptions the fields keep a collection, a channel, a channel iterator,
 * the last result and a step label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION", "DEPRECATION_ERROR")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.filterNotNullTo

// Holds the suspended state of ReceiveChannel.filterNotNullTo between resumptions
class FilterNotNullContinuation<E, C : MutableCollection<in E>>(
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    @JvmField
    var collection: MutableCollection<*>? = null

    @JvmField
    var channel: ReceiveChannel<*>? = null

    @JvmField
    var iterator: ChannelIterator<*>? = null

    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR-ing in Int.MIN_VALUE sets only the top bit and keeps the lower bits of the step, so a
        // label of 1 becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        val filterNotNullTo: suspend ReceiveChannel<Any?>.(MutableCollection<Any>) -> MutableCollection<Any> =
            ReceiveChannel<Any?>::filterNotNullTo
        // The cast treats the suspend extension as a plain function of receiver, argument and
        // continuation, so this non-suspending method can call it directly.
        return (filterNotNullTo as (ReceiveChannel<Any?>?, MutableCollection<Any>?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
