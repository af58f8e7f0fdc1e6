/*
 * Bridges a Consumer callback to a suspended coroutine, resuming it with the first value.
 */
package unnamed

import androidx.core.util.Consumer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContinuationConsumer2<T>(
    private val continuation: Continuation<T>
) : AtomicBoolean(), Consumer<T> {

    override fun accept(t: T) {
        // The inherited flag lets only the first call resume, because a continuation can resume
        // just once.
        if (compareAndSet(false, true)) {
            continuation.resume(t)
        }
    }

    override fun toString(): String = "ContinuationConsumer(resultAccepted = ${get()})"
}
