package com.miderex.hire.utility.player

import android.os.Handler
import android.os.Looper
import com.miderex.hire.utility.player.listeners.YouTubePlayerListener

/**
 * Where the player's events enter (part of the app's YouTube player stand-in; see
 * views/YouTubePlayerView): each send* call tells the owner's listeners on the main thread.
 */
class YouTubePlayerBridge(val youTubePlayerOwner: YouTubePlayerOwner) {

    /** The player whose listeners the bridge tells. */
    interface YouTubePlayerOwner {
        val listeners: Collection<YouTubePlayerListener>
        val instance: YouTubePlayer
    }

    private val mainThread = Handler(Looper.getMainLooper())

    fun sendReady() = tell { it.onReady(youTubePlayerOwner.instance) }

    fun sendStateChange(state: PlayerConstants.PlayerState) = tell { it.onStateChange(youTubePlayerOwner.instance, state) }

    fun sendError(error: PlayerConstants.PlayerError) = tell { it.onError(youTubePlayerOwner.instance, error) }

    fun sendVideoCurrentTime(seconds: Float) = tell { it.onCurrentSecond(youTubePlayerOwner.instance, seconds) }

    fun sendVideoId(videoId: String) = tell { it.onVideoId(youTubePlayerOwner.instance, videoId) }

    /** Listeners are read when the event is delivered, not when it is sent. */
    private fun tell(event: (YouTubePlayerListener) -> Unit) {
        mainThread.post { youTubePlayerOwner.listeners.toList().forEach(event) }
    }
}
