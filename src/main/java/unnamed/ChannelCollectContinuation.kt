/*
 * Stores the state of a suspended ReceiveChannel.last call, meaning its channel, iterator and
 * latest element, together with the resume result and a label, so that invokeSuspend can hand
 * control back to last at the point where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.last

/** Continuation that resumes [ReceiveChannel.last] after it suspends. */
@Suppress("UNCHECKED_CAST")
class ChannelCollectContinuation<E>(completion: Continuation<*>) :
  ContinuationImpl(completion as Continuation<Any?>) {

  var channel: ReceiveChannel<*>? = null
  var iterator: ChannelIterator<*>? = null
  var lastElement: Any? = null
  var result: Result<Any?> = Result.success(null)
  /**
   * label names the suspension point to resume at; invokeSuspend sets its top bit.
   */
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    label = label or Int.MIN_VALUE
    // Re-enters the suspended function; the marked label makes it reuse this continuation.
    val resume = (ReceiveChannel<E>::last) as (ReceiveChannel<E>?, Continuation<Any?>) -> Any?
    return resume(null, this)
  }
}
