/*
 * Reports one video duration to every listener of the bridge's player owner, passing along the
 * owner's player instance.
 */
package unnamed

import com.miderex.hire.utility.player.YouTubePlayerBridge

class PlayerDurationRunnable(private val bridge: YouTubePlayerBridge, private val duration: Float) :
    Runnable {
    override fun run() {
        for (listener in bridge.youTubePlayerOwner.listeners) {
            listener.onVideoDuration(bridge.youTubePlayerOwner.instance, duration)
        }
    }
}
