/*
 * Runs one of two deferred actions picked by kind: kind 0 completes a task source with a null
 * result, and any other kind tells the player bridge's callbacks that the iframe API is ready.
 */
package unnamed

import com.facebook.bolts.TaskCompletionSource
import com.miderex.hire.utility.player.YouTubePlayerBridge

class SwitchRunnable2(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // trySetResult does not throw if the task has already finished.
            0 -> (target as TaskCompletionSource<Any?>).trySetResult(null)
            else -> {
                val bridge = target as YouTubePlayerBridge
                bridge.callbacks.onYouTubeIFrameAPIReady()
            }
        }
    }
}
