/*
 * Runnable with two modes chosen by kind: mode 0 runs a Callable and reports its outcome to a
 * Bolts TaskCompletionSource, checking an optional cancellation token first; other kinds pass a
 * command to the holder's executor, wrapped in an EventRunnable.
 */
package unnamed

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

class TaskRunnable(
    val source: Any?,
    val task: Any?,
    val kind: Int,
    val action: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
(when (kind) {
0 -> {
                val ct = source as CancellationToken?
                val tcs = task as TaskCompletionSource<Any?>
                val callable = action as Callable<Any?>
                // A token that is already cancelled skips the callable; a null token never
                // cancels.
                if (ct?.isCancellationRequested == true) {
                    tcs.setCancelled()
                    return
                }
                try {
                    tcs.setResult(callable.call())
                } catch (e: CancellationException) {
                    tcs.setCancelled()
                } catch (e: Exception) {
                    tcs.setError(e)
                }
                }
else -> {
                val executorHolder = source as TaskExecutorHolder
                val command = task as Runnable
                val completionHandle = action as TaskScheduler.TaskCompletionHandle?
                executorHolder.executor.execute(EventRunnable(2, command, completionHandle))
                }
})
    }
}
