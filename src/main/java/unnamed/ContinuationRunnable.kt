/*
 * Resumes the continuation with Unit at most once: the inherited atomic flag flips on the first
 * run, so later runs do nothing.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationRunnable(
    val continuation: Continuation<Unit>
) : AtomicBoolean(false), Runnable {
    override fun run() {
        if (compareAndSet(false, true)) {
            continuation.resume(Unit)
        }
    }

    override fun toString(): String = "ContinuationRunnable(ran = ${get()})"
}
