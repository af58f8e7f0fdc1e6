/*
 * Suspends the caller until every given deferred has finished, then resumes it with their values
 * in array order. Each deferred gets a ChildAwaiterNode as its completion handler. Successful
 * completions decrement a shared atomic counter, and the node that brings it to zero delivers the
 * list. The first failure resumes the caller with that exception instead. One
 * DisposeHandlersOnCancel, shared by all nodes, removes the handlers after a failure or on
 * cancellation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.resume
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.suspendCancellableCoroutine

class AwaitAll<T>(private val deferreds: Array<out Deferred<T>>) {
    @Volatile
    private var notCompletedCount = deferreds.size

        public suspend fun awaitAll(): List<T> = suspendCancellableCoroutine { cont ->
            // Intricate dance here
            // Step 1: Create nodes and install them as completion handlers, they may fire!
            val nodes = Array(deferreds.size) { i ->
                val deferred = deferreds[i]
                deferred.start() // To properly await lazily started deferreds
                ChildAwaiterNode(cont).also {
                    // A deferred that is already complete may run the handler here, before handle
                    // and the disposer are set.
                    it.handle = deferred.invokeOnCompletion(it)
                }
            }

            // Step 2: Set disposer to it as cont now has handlers
            val disposer = DisposeHandlersOnCancel(nodes)

                // Nodes get the disposer only after all handles exist, so a failing node can
                // dispose every registered handler.
                for (node in nodes) node.setDisposer(disposer)

                // If a handler already resumed the continuation during step 1, the handlers are
                // removed at once; otherwise they are removed when the caller is cancelled.
                if (cont.isCompleted) disposer.disposeAll()
                else cont.invokeOnCancellation(disposer)
            }

    private inner class DisposeHandlersOnCancel(private val nodes: Array<ChildAwaiterNode>) : CancelHandler() {
        fun disposeAll() {
            for (node in nodes) {
                node.handle.dispose()
            }
        }

        override fun invoke(cause: Throwable?) = disposeAll()

        override fun toString(): String = "DisposeHandlersOnCancel[$nodes]"
    }

    private inner class ChildAwaiterNode(
        private val continuation: CancellableContinuation<List<T>>
    ) : JobNode() {
        lateinit var handle: DisposableHandle

        @Volatile
        private var _disposer: DisposeHandlersOnCancel? = null

        override fun invoke(cause: Throwable?) {
            if (cause != null) {
                // Try to dispatch the exception
                val token = continuation.tryResumeWithException(cause)
                // Only the first resume yields a token. Later failures, or a resume after
                // cancellation, get null and are ignored.
                if (token != null) {
                    continuation.completeResume(token)
                    // And dispose all the handlers to release the resources
                    _disposer?.disposeAll()
                }
            } else {
                // With three deferreds, the counter goes 3→2→1→0, and only the third success
                // resumes.
                if (notCompletedUpdater.decrementAndGet(this@AwaitAll) == 0) {
                    // The counter is zero, so every deferred has completed and getCompleted can be
                    // read for each.
                    continuation.resume(deferreds.map { it.getCompleted() })
                }
            }

        }
        fun setDisposer(value: DisposeHandlersOnCancel) { _disposer = value }
    }

    companion object {
        val notCompletedUpdater = AtomicIntegerFieldUpdater.newUpdater(AwaitAll::class.java, "notCompletedCount")
    }



}
