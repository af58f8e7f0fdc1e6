/*
 * Adapts one target to six unrelated callback interfaces. Each method casts target, and usually
 * its argument, to the type that interface's caller deals in. So an instance only serves the
 * interface whose target type it was built with, and any other call fails on the cast.
 */
package unnamed

import android.view.View
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents

class CallbackAdapter2(val target: Any) : CancellationSignal.OnCancelListener, ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>, AccessibilityViewCommand, SuccessContinuation<Any, Void?>, Transformer<Any, ByteArray?> {
    /**
     * Enqueues a ScopedTokenRequest built from "S" and the target string, then processes pending
     * work, then returns the task from the enqueue call.
     */
    override fun then(o: Any): Task<Void?> {
        val value = target as String
        val client = o as MessagingClient
        val task: Task<Void?> = client.enqueue(ScopedTokenRequest("S", value))
        client.processPending()
        return task
    }

    /**
     * Wraps the raw flag set in Player.Events so the listener receives the player together with
     * the events that changed.
     */
    override fun invoke(o: Any, flagSet: FlagSet) {
        val player = target as Player
        val eventListener = o as Player.EventListener
        eventListener.onEvents(player, Player.Events(flagSet))
    }

    override fun perform(view: View, commandArguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val handleView = target as BottomSheetDragHandleView
        return handleView.a()
    }

    /**
     * The flag is checked and set under the lock, so only the first cancel reaches the cleanup
     * below, which runs outside the lock.
     */
    override fun onCancel() {
        val listener = target as LocationManagerCompat.f
        synchronized(listener) {
            if (listener.e) { // Query was already canceled.
                return
            }
            listener.e = true
        }
        listener.d = null
        listener.a!!.removeUpdates(listener)
        if (listener.f != null) {
            listener.c!!.removeCallbacks(listener.f!!)
            listener.f = null
        }
    }

    override fun invoke(o: Any) {
        val eventTime = target as AnalyticsListener.EventTime
        val analyticsListener = o as AnalyticsListener
        analyticsListener.onDrmSessionReleased(eventTime)
    }

    /**
     * Encodes the event with the shared session encoder, then returns the result as UTF-8 bytes.
     */
    override fun apply(o: Any): ByteArray? {
        val logger = target as EventGDTLogger
        val sessionEvent = o as SessionEvent
        return SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent).toByteArray(Charsets.UTF_8)
    }
}
