package unnamed

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.Executor

/**
 * Runs continuation when the task finishes and completes tcs from the task it returns; this
 * wrapper's own result is always null.
 */
internal class TaskCompletionContinuation<TResult, TContinuationResult>(
    val tcs: TaskCompletionSource<TContinuationResult>,
    val continuation: Continuation<TResult, Task<TContinuationResult>>,
    val executor: Executor,
    val cancellationToken: CancellationToken?
) : Continuation<TResult, Void?> {
    override fun then(task: Task<TResult>): Void? {
        Task.completeAfterTask(tcs, continuation, task, executor, cancellationToken)
        return null
    }
}
