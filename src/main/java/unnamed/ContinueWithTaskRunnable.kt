/*
 * Settles tcs from one run of the continuation. A requested cancellation or a
 * CancellationException cancels it, and any other exception becomes its error. A null task gives a
 * null result, while a non-null task is handed to TaskCompletionForwarder to pass on its outcome.
 */
package unnamed

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.CancellationException

/**
 * Runnable that runs a continuation on a task and forwards the task it returns to a task
 * completion source.
 */
class ContinueWithTaskRunnable(
        val cancellationToken: CancellationToken?,
        val tcs: TaskCompletionSource<*>,
        val continuation: Continuation<Any?, Any?>,
        val task: Task<Any?>
) : Runnable {

    override fun run() {
        // The token is checked before then() is called, so once cancellation is requested the
        // continuation never runs.
        if (cancellationToken?.isCancellationRequested == true) {
            tcs.setCancelled()
        } else {
            try {
                @Suppress("UNCHECKED_CAST")
                val result = continuation.then(task) as Task<Any?>?
                if (result == null) {
                    tcs.setResult(null)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    result.continueWith(TaskCompletionForwarder<Any?>(cancellationToken, tcs as TaskCompletionSource<Any?>))
                }
            } catch (e: CancellationException) {
                // This catch must come before the Exception catch, because CancellationException
                // is an Exception and would otherwise be reported as an error.
                tcs.setCancelled()
            } catch (e: Exception) {
                tcs.setError(e)
            }
        }
    }
}
