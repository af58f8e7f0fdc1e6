/*
 * Runs one Bolts continuation on a task and settles the completion source with its result, a
 * cancellation or the thrown error.
 */
package unnamed

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.CancellationException

class TaskContinuationRunnable(
    private val token: CancellationToken?,
    private val completion: TaskCompletionSource<Any?>,
    private val continuation: Continuation<Any?, Any?>,
    private val task: Task<Any?>
) : Runnable {
    override fun run() {
        if (token != null && token.isCancellationRequested) {
            completion.setCancelled()
            return
        } else {
            try {
                val result = continuation.then(task)
                completion.setResult(result)
            } catch (e: CancellationException) {
                completion.setCancelled()
            } catch (e: Exception) {
                completion.setError(e)
            }
        }
    }
}
