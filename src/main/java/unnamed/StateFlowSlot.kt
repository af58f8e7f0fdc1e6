package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.NONE
import kotlinx.coroutines.flow.internal.EMPTY_RESUMES
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StateFlowSlot : AbstractSharedFlowSlot<StateFlowOwner>() {
    /**
     * Each slot can have one of the following states:
     *
     * - `null` -- it is not used right now. Can [allocateLocked] to new collector.
     * - `NONE` -- used by a collector, but not suspended.
     * - `Continuation` -- suspended waiting for a new value.
     */
    @Volatile
    @JvmField
    var _state: Any? = null

    /**
     * Suspends only while the state is still NONE, by swapping the continuation in; any other
     * state means a pending value was already posted.
     */
    suspend fun awaitPending() = suspendCancellableCoroutine<Unit> { cont ->
        // the slot is no longer idle, so resume right away
        if (!STATE_UPDATER.compareAndSet(this, NONE, cont)) {
            cont.resume(Unit)
        }
    }

    /**
     * Runs under the owner's lock; a non-null state means another collector already holds this
     * slot.
     */
    override fun allocateLocked(flow: StateFlowOwner): Boolean {
        if (_state != null) return false // not free
        _state = NONE // allocated
        return true
    }

    /**
     * Nothing can be waiting on this slot's own continuation here, so no resumes are handed back.
     */
    override fun freeLocked(flow: StateFlowOwner): Array<Continuation<Unit>?> {
        _state = null // free now
        return EMPTY_RESUMES // nothing more to do
    }

    companion object {
        @JvmField
        val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot::class.java, Any::class.java, "_state")
    }
}
