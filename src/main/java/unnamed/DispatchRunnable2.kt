/*
 * This runnable does one of two jobs by type. Type 0 runs a wrapped task and completes a future,
 * with null on success or with the thrown exception. Any other type tells every YouTube player
 * listener about a playback-rate change. Target and payload are cast on run, so they must match
 * the type.
 */
package unnamed

import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayerBridge
import com.miderex.hire.utility.player.listeners.YouTubePlayerListener

class DispatchRunnable2: Runnable {

    private val type: Int

    private val target: Any

    private val payload: Any

    constructor(type: Int, target: Any, payload: Any) {
        this.type = type
        this.target = target
        this.payload = payload
    }

    override fun run() {
        when(type) {
            0 -> {
                val task: Runnable = target as Runnable
                val completer: FutureUtils.FutureHolder = payload as FutureUtils.FutureHolder

                // Only Exception is caught; an Error thrown by the task escapes and leaves the
                // future incomplete.
                try {
                    task.run()
                    (completer as FutureUtils.FutureSetter).future.set(null)
                } catch (ex: Exception) {
                    (completer as FutureUtils.FutureSetter).future.setException(ex)
                    }

            }
            else -> {
                val bridge: YouTubePlayerBridge = target as YouTubePlayerBridge
                val playbackRate: PlayerConstants.PlaybackRate = payload as PlayerConstants.PlaybackRate
                // Each listener receives the bridge's shared player instance together with the new
                // rate.
                for (youTubePlayerCallback: YouTubePlayerListener in bridge.callbacks.listeners) {
                    youTubePlayerCallback.onPlaybackRateChange(bridge.callbacks.instance, playbackRate)
                }
            }
        }
    }
}
