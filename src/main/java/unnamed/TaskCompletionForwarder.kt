/*
 * Copies a finished Bolts task's outcome onto a TaskCompletionSource, checking in this order: a
 * cancellation request on the token marks it cancelled, then a cancelled task, then a faulted
 * task's error, and otherwise the result. A null token skips the first check, and then returns
 * null because Void has no value.
 */
package unnamed

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource

class TaskCompletionForwarder<T>(private val token: CancellationToken?, private val completionSource: TaskCompletionSource<T>) : Continuation<T, Void> {
    @Throws(Exception::class)
    override fun then(task: Task<T>): Void? {
        if (token != null && token.isCancellationRequested) {
            completionSource.setCancelled()
        } else if (task.isCancelled) {
            completionSource.setCancelled()
        } else if (task.isFaulted) {
            completionSource.setError(task.error)
        } else {
            completionSource.setResult(task.result)
        }
        return null
    }
}
