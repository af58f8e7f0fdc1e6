/*
 * Once added as a listener to a player, it overwrites a field with each matching event, so the
 * fields hold the latest reported values. All other events fall through to the empty handlers it
 * inherits.
 */
package com.miderex.hire.utility.player.utils

import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayer
import com.miderex.hire.utility.player.listeners.AbstractYouTubePlayerListener

/** Keeps the last state, second, duration and video id the player reported. */
class YouTubePlayerTracker : AbstractYouTubePlayerListener() {
    /**
     * The defaults UNKNOWN, 0, 0 and null stand until the first matching event; the setters are
     * private, so only events change these fields.
     */
    var state = PlayerConstants.PlayerState.UNKNOWN
        private set
    var currentSecond = 0f
        private set
    var videoDuration = 0f
        private set
    var videoId: String? = null
        private set

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        this.state = state
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        videoDuration = duration
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }
}
