/*
 * Resumes the same delegate but reports a different coroutine context. For stack walking it names
 * the delegate as its caller frame when the delegate is a stack frame, and adds no stack element
 * of its own.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class DelegatingContinuation<in T>(
    val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {
    
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame
    
    override val stackTraceElement: StackTraceElement?
        get() = null
    
    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }
}
