/*
 * Wraps a Bolts continuation so that it runs only when no cancellation is requested and the task
 * finished normally.
 */
package unnamed

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task

class CancellableTaskContinuation(
    private val continuation: Continuation<Any?, Any?>,
    private val token: CancellationToken?
) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        return when {
            // The token is checked first, so a requested cancellation takes precedence even over a
            // faulted task.
            token != null && token.isCancellationRequested -> Task.Companion.cancelled<Any?>()
            task.isFaulted -> Task.Companion.forError<Any?>(task.error)
            task.isCancelled -> Task.Companion.cancelled<Any?>()
            else -> task.continueWith(continuation)
        }
    }
}
