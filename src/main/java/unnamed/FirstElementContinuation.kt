/*
 * Resumes a suspended firstOrNull call on a channel, keeping the resumed value, a state flag and
 * fields for the channel and its iterator between resumptions. The suppressions permit use of the
 * internal ContinuationImpl and Result.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.firstOrNull

class FirstElementContinuation<E>(cont: Continuation<E?>) : ContinuationImpl(cont as Continuation<Any?>) {
    var result: Any? = null
    var state: Int = 0
    var iterator: ChannelIterator<E>? = null
    var channel: ReceiveChannel<E>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the lower bits.
        this.state = this.state or Int.MIN_VALUE
        // Resumes the suspended firstOrNull call, passing this continuation explicitly
        return (ReceiveChannel<E>::firstOrNull as (ReceiveChannel<E>?, Continuation<Any?>) -> Any?)(null, this)
    }
}
