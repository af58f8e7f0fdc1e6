/*
 * Coroutine that a blocked thread waits on. When the coroutine completes on another thread, it
 * unparks the waiting thread through timeSource if one is installed, and through LockSupport
 * otherwise.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.timeSource

private class BlockingCoroutine<T>(
    context: CoroutineContext,
    private val thread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(context, true, true) {

    override val isScopedCoroutine: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != thread)
            timeSource?.unpark(thread) ?: LockSupport.unpark(thread)
    }
}
