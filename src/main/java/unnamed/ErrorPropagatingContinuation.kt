package unnamed

import com.facebook.bolts.Continuation
import com.facebook.bolts.Task

/**
 * Turns a finished task into a cancelled task, a failed task carrying the same error,
 * or a task with an empty result.
 */
internal class ErrorPropagatingContinuation : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> {
        // Cancellation is checked first, so a cancelled task is never reported as faulted; a
        // successful result is dropped.
        if (task.isCancelled) {
            return Task.cancelled()
        } else if (task.isFaulted) {
            return Task.forError(task.error)
        }
        return Task.forResult(null)
    }
}
