/*
 * Forwards a playback position in seconds to every listener registered on the bridge's player
 * owner, passing along the owner's player instance.
 */
package unnamed

import com.miderex.hire.utility.player.YouTubePlayerBridge

class CurrentSecondNotifier(private val bridge: YouTubePlayerBridge, private val seconds: Float) : Runnable {
    override fun run() {
        val iterator = bridge.youTubePlayerOwner.listeners.iterator()
        while (iterator.hasNext()) {
            iterator.next().onCurrentSecond(bridge.youTubePlayerOwner.instance, seconds)
        }
    }
}
