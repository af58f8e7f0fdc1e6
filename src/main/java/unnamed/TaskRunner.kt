/*
 * Runs one of two captured actions chosen by kind. Kind 0 cancels a scheduled future, interrupting
 * it if it is running, and marks the paired completion source cancelled. Every other kind sends a
 * player state to each listener of the bridge's player owner.
 */
package unnamed

import com.facebook.bolts.TaskCompletionSource
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayerBridge
import java.util.concurrent.ScheduledFuture

// Shared runnable: [kind] selects the task, [target] and [payload] are its captured values.
class TaskRunner(
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Future.cancel(true) then tcs.trySetCancelled()
                (target as ScheduledFuture<*>).cancel(true)
                (payload as TaskCompletionSource<*>).trySetCancelled()
            }
            else -> {
                // The bridge and state are cast only here, so a wrong payload type fails when the
                // runnable runs.
                val bridge = target as YouTubePlayerBridge
                val state = payload as PlayerConstants.PlayerState
                // The listeners are read from the owner at run time, so every listener registered
                // at that moment receives the same instance and state.
                val iter = bridge.youTubePlayerOwner.listeners.iterator()
                while (iter.hasNext()) {
                    iter.next().onStateChange(bridge.youTubePlayerOwner.instance, state)
                }
            }
        }
    }
}
