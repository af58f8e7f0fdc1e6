package unnamed

import com.miderex.hire.utility.player.YouTubePlayerBridge

class CurrentSecondNotifier(private val bridge: YouTubePlayerBridge, private val seconds: Float) : Runnable {
    override fun run() {
        // Every registered listener gets the same seconds value, in iteration order.
        val iterator = bridge.youTubePlayer.listeners.iterator()
        while (iterator.hasNext()) {
            iterator.next().onCurrentSecond(bridge.youTubePlayer.instance, seconds)
        }
    }
}
