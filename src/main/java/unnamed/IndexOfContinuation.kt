/*
 * Holds the suspended state of the ReceiveChannel indexOf coroutine: the result it resumes with, a
 * state label, and the element, channel, iterator and running index kept across suspensions.
 * invokeSuspend stores the incoming result, marks the label and calls indexOf again with this
 * object. The channel and element are passed as null because indexOf is resumed from this saved
 * state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.indexOf

class IndexOfContinuation<E>(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var element: Any? = null
    var channel: ReceiveChannel<E>? = null
    var iterator: ChannelIterator<E>? = null
    var index: Ref.IntRef? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // The sign bit of the label makes indexOf resume from its saved state
        return (ReceiveChannel<E>::indexOf as Function3<ReceiveChannel<E>?, E?, Continuation<Any?>, Any?>)(null, null, this)
    }
}
