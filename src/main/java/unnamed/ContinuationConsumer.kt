/*
 * Bridges a java.util.function.Consumer callback to a coroutine Continuation and resumes the
 * continuation with the first value accepted.
 */
package unnamed

import android.os.Build
import androidx.annotation.RequiresApi
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

@RequiresApi(Build.VERSION_CODES.N)
class ContinuationConsumer<T : Any?>(
    @JvmField val continuation: Continuation<T>
) : AtomicBoolean(false), Consumer<T> {
    override fun accept(value: T) {
        // compareAndSet lets only the first accept resume the continuation. Later calls are
        // dropped, which avoids resuming the same continuation twice.
        if (compareAndSet(false, true))
            continuation.resume(value)
    }

    override fun toString(): String = "ContinuationConsumer(resultAccepted = ${get()})"
}
