/*
 * Holds the suspended state of DebugCoroutineInfoImpl's yieldFrames while it produces a sequence
 * of stack frames; the scope, frame, result, label and debugInfo fields keep its locals between
 * suspensions.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.sequences.SequenceScope
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

class YieldFramesContinuation(
    val info: DebugCoroutineInfoImpl,
    continuation: Continuation<YieldFramesContinuation>
) : ContinuationImpl(continuation as Continuation<Any?>) {

    var scope: SequenceScope<*>? = null
    var frame: CoroutineStackFrame? = null
    var result: Any? = null
    var label = 0
    var debugInfo: DebugCoroutineInfoImpl? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit keeps the resume point in the low bits and marks the re-entry below
        // as a resumption, so yieldFrames reads its state from this object rather than from the
        // null arguments.
        label = label or Int.MIN_VALUE
        return DebugCoroutineInfoImpl.`_access$yieldFrames`(info, null, null, this)
    }
}
