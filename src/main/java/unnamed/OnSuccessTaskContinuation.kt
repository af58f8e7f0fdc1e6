/*
 * Runs the wrapped continuation only when the preceding task succeeded and the optional token has
 * not requested cancellation. Otherwise it returns a cancelled task or a task carrying the
 * original error.
 */
package unnamed

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task

class OnSuccessTaskContinuation<TResult, TContinuationResult>(
        val continuation: Continuation<TResult, Task<TContinuationResult>>,
        val ct: CancellationToken?
) : Continuation<TResult, Task<TContinuationResult>> {
    @Throws(Exception::class)
    override fun then(task: Task<TResult>): Task<TContinuationResult> {
        // The token is checked first, so a cancellation request wins even over a faulted task.
        return if (ct != null && ct.isCancellationRequested) {
            Task.cancelled()
        } else if (task.isFaulted) {
            Task.forError(task.error)
        } else if (task.isCancelled) {
            Task.cancelled()
        } else {
            task.continueWithTask(continuation)
        }
    }
}
