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
) : Continuation<Any?, Any?> {
    /**
     * The outcome is passed on through tcs; the value this continuation returns is always null.
     */
    override fun then(task: com.facebook.bolts.Task<Any?>): Any? {
          Task.completeImmediately(tcs, continuation, task, executor, cancellationToken)
          return null;
      }
}
