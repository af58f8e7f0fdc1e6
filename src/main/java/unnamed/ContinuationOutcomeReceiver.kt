/*
 * Turns an OutcomeReceiver callback into a coroutine resume: whichever of onResult or onError
 * arrives first resumes the continuation with success or failure, and the inherited AtomicBoolean,
 * flipped by compareAndSet, ignores any later call.
 */
package unnamed

import android.os.OutcomeReceiver
import androidx.annotation.RequiresApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

@RequiresApi(31)
class ContinuationOutcomeReceiver<R, E : Throwable>(
    @JvmField val continuation: Continuation<R>
) : OutcomeReceiver<R, E>, AtomicBoolean(false) {
    override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
