/*
 * Cancels the wrapped token source on every call, whatever throwable is passed.
 */
package unnamed

import com.google.android.gms.tasks.CancellationTokenSource

class CancelOnErrorCallback(private val source: CancellationTokenSource) : Function1<Throwable?, Unit> {
    override fun invoke(exception: Throwable?) {
        source.cancel()
    }
}
