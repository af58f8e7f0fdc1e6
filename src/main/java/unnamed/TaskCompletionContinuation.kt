package unnamed

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.Executor

class TaskCompletionContinuation(
     private val tcs: TaskCompletionSource<Any?>,
      private val continuation: Continuation<Any?, Any?>,
      private val executor: Executor,
      private val cancellationToken: CancellationToken?,
      /**
       * Runs continuation when the task finishes and completes tcs from the task it returns
       * (completeAfterTask); false passes continuation's own result on (completeImmediately).
       */
      private val afterTask: Boolean = false,
) : Continuation<Any?, Any?> {
    /**
     * The outcome is passed on through tcs; the value this continuation returns is always null.
     */
    override fun then(task: com.facebook.bolts.Task<Any?>): Any? {
        if (afterTask) {
            @Suppress("UNCHECKED_CAST")
            Task.completeAfterTask(tcs, continuation as Continuation<Any?, Task<Any?>>, task, executor, cancellationToken)
            return null
        }
          Task.completeImmediately(tcs, continuation, task, executor, cancellationToken)
          return null;
      }
}
