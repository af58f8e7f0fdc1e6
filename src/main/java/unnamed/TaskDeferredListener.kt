/*
 * Completes a coroutine deferred from a finished Google Play services Task. Failure completes it
 * exceptionally, cancellation cancels it, and otherwise it receives the result.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableDeferred

class TaskDeferredListener(val deferred: CompletableDeferred<Any?>) :
    OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) deferred.cancel() else deferred.complete(task.result)
        } else {
            deferred.completeExceptionally(exception)
        }
    }
}
