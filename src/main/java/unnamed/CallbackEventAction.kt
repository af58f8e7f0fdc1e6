/*
 * Holds an integer kind and two untyped references so that one object can act as an
 * activity-result callback, a synchronization critical section or a listener-set event. Each
 * callback casts target and payload to the types its role expects. The caller must use the
 * constructor whose types match the role the instance will serve in, because a mismatch only shows
 * up as a ClassCastException when the callback runs.
 */
package unnamed

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.ListenerSet
import kotlin.jvm.internal.Ref

class CallbackEventAction : ActivityResultCallback<Any>, SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any> {
    /**
     * kind is read three ways: it picks the branch in invoke, it is the request code in
     * onActivityResult, and it is offset by one for schedule in execute.
     */
    val kind: Int
    val target: Any?
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?)
    {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(target: CallbackManager?, kind: Int, payload: Ref.ObjectRef<*>?)
    {
        this.target = target
        this.kind = kind
        this.payload = payload
    }

    constructor(target: Uploader?, payload: TransportContext?, kind: Int)
    {
        this.target = target
        this.payload = payload
        this.kind = kind
    }

    override fun invoke(listener: Any) {
        when (this.kind) {
            // Kind 0 reports changed tracks to a Player.EventListener; every other kind reports a
            // disabled decoder to an AnalyticsListener.
            0 -> {
                val event = this.target as PlaybackErrorEvent
                val newTrackSelections = this.payload as TrackSelectionArray
                (listener as Player.EventListener).onTracksChanged(event.trackGroups, newTrackSelections)
            }
            else -> {
                val eventTime = this.target as AnalyticsListener.EventTime
                val decoderCounters = this.payload as DecoderCounters
                val analyticsListener = listener as AnalyticsListener
                // Both analytics callbacks get the same event time and counters, with the
                // audio-disabled callback called first.
                analyticsListener.onAudioDisabled(eventTime, decoderCounters)
                analyticsListener.onDecoderDisabled(
                    eventTime,
                    1,
                    decoderCounters
                )
            }
        }
    }

    override fun onActivityResult(t: Any) {
        // A null target falls back to a newly created CallbackManagerImpl, so the result is still
        // dispatched, but to a manager that nothing else holds.
        val callbackManager = this.target as CallbackManager?
            ?: CallbackManagerImpl()
        val launcher = this.payload as Ref.ObjectRef<ActivityResultLauncher<*>?>
        // The result must be a Pair of a numeric result code and an optional Intent, and kind
        // supplies the request code.
        val result = t as Pair<*, *>
        callbackManager.onActivityResult(
            this.kind,
            (result.first as Number).toInt(),
            result.second as Intent?
        )
        // After dispatch, the launcher is unregistered and the shared reference is cleared while
        // holding a lock on the launcher; a later result that reads null skips this block.
        val activityResultLauncher = launcher.element
        if (activityResultLauncher != null) {
            synchronized(activityResultLauncher) {
                activityResultLauncher.unregister()
                launcher.element = null
            }
        }
    }

    override fun execute(): Any? {
        val  uploader = this.target as Uploader
        val  transportContext = this.payload as TransportContext
        // For example, kind 2 schedules the context with 3; the method returns null because the
        // critical section produces no value.
        uploader.d.schedule(transportContext, this.kind + 1)
        return null
    }
}
