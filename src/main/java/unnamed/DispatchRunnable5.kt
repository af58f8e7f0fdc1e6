/*
 * Runs one of two deferred tasks chosen by kind, with first and second cast to the types each case
 * needs. Kind 0 persists a session's app events to the store under the crash shield for
 * AppEventQueue. Any other kind runs a wrapped Runnable while the thread carries a supplied name.
 */
package unnamed

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables

class DispatchRunnable5(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val accessTokenAppId = first as AccessTokenAppIdPair
                val appEvents = second as SessionEventsState
                // If the shield has marked AppEventQueue as crashing, nothing is persisted and the
                // task returns at once.
                if (CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java))
                    return
                try {
                    AppEventStore.persistEvents(accessTokenAppId, appEvents)
                } catch (t: Throwable) {
                    // Any Throwable from persisting goes to the shield, tagged with AppEventQueue,
                    // instead of propagating.
                    CrashShieldHandler.handleThrowable(t, AppEventQueue::class.java)
                }
            }
            else -> {
                // Runs the task under the supplied thread name and restores the previous name afterwards
                val nameSupplier = first as Supplier<String>
                val task = second as Runnable
                val currentThread = Thread.currentThread()
                val oldName: String = currentThread.name
                val newName = nameSupplier.get() as String
                val restoreName = Callables.trySetName(newName, currentThread)
                try {
                    task.run()
                } finally {
                    // The old name is restored only if setting the new one succeeded. Doing this
                    // in finally restores it even when the task throws.
                    if (restoreName) Callables.trySetName(oldName, currentThread)
                }
            }
        }
    }
}
