/*
 * Runs DebugProbesImpl's weak-reference cleaning loop, blocking until the thread is interrupted.
 */
package unnamed

import kotlinx.coroutines.debug.internal.DebugProbesImpl

object DebugProbesCleanerLambda : Function0<Unit> {
    override fun invoke() {
        DebugProbesImpl.runWeakRefQueueCleaningLoopUntilInterrupted()
    }
}
