package unnamed

import kotlin.sequences.SequenceScope
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl
import kotlinx.coroutines.debug.internal.StackTraceFrame

/** Sequence builder block that yields the frames starting at the caller of [frame]. */
class DebugFrameSequenceLambda(val info: DebugCoroutineInfoImpl, val frame: StackTraceFrame) :
    suspend (SequenceScope<StackTraceElement>) -> Unit {
    /**
     * Iteration begins at the caller of frame rather than at frame itself.
     */
    override suspend fun invoke(scope: SequenceScope<StackTraceElement>) {
        info.yieldFrames(scope, frame.callerFrame)
    }
}
