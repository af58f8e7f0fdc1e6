/*
 * Tells each listener of the player owner the loaded fraction captured at construction, passing
 * the owner's instance along with it.
 */
package unnamed

import com.miderex.hire.utility.player.YouTubePlayerBridge

class VideoFractionNotifier(val bridge: YouTubePlayerBridge, val fraction: Float) : Runnable {
    override fun run() {
        for (videoListener in bridge.youTubePlayerOwner.listeners) {
            videoListener.onVideoLoadedFraction(bridge.youTubePlayerOwner.instance, fraction)
        }
    }
}
