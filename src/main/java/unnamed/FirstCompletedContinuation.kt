package unnamed

import com.facebook.bolts.Continuation
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import java.util.concurrent.atomic.AtomicBoolean

/** Passes only the first completed task on to [firstCompleted]. */
class FirstCompletedContinuation(
    val isAnyTaskComplete: AtomicBoolean,
    val firstCompleted: TaskCompletionSource<Task<Any?>>
) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        // compareAndSet lets exactly one task win, even when several complete at once on different
        // threads. Every later task is dropped.
        if (isAnyTaskComplete.compareAndSet(false, true)) {
            firstCompleted.setResult(task)
        } else {
            // The error is read but not used
            task.error
        }
        return null
    }
}
