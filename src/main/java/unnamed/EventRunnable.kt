/*
 * Runs one of three deferred actions chosen by kind, casting payload and target to types fixed for
 * that kind. Kind 0 checks a response code against a set and reports an error for the processed
 * events when it is missing. Kind 1 tells a DRM listener that keys were removed for the
 * dispatcher's window and period. Any other kind runs a task and, if it throws, stores the
 * exception on the handle's owner future.
 */
package unnamed

import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.google.android.exoplayer2.drm.DrmSessionEventListener

class EventRunnable : Runnable {
    val kind : Int;
    val payload : Any?;
    val target : Any?;

    constructor(kind : Int, payload : Any?, target : Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val responseCode = payload as Int?
                val processedEvents = target as List<*>
                // Any response code not in the set a goes to handleError together with the events
                // and the fixed argument 5.
                if (!AppEventsConversionsAPITransformerWebRequests.a.contains(responseCode)) {
                    AppEventsConversionsAPITransformerWebRequests.handleError(responseCode, processedEvents, 5)
                }
            }
            1 -> {
                val eventDispatcher = payload as DrmSessionEventListener.EventDispatcher
                val listener = target as DrmSessionEventListener
                listener.onDrmKeysRemoved(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId)
            }
            else -> {
                val future = payload as Runnable
                val result = target as FutureUtilsHolder.TaskCompletionHandle?
                try {
                    // The task's exception is stored on the owner future rather than rethrown, so
                    // the failure surfaces through that future and not on this thread.
                    future.run()
                } catch (e: Exception) {
                    result as FutureUtilsHolder.FutureSetter
                    result.owner.setException(e)
                }
            }
        }
    }
}
