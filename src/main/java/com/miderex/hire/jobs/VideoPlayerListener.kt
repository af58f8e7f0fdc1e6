/*
 * Loads the given video as soon as the player reports ready, starting at 0 seconds, and writes
 * player errors to the error log. Both overrides call the base listener first.
 */
package com.miderex.hire.jobs

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayer
import com.miderex.hire.utility.player.listeners.AbstractYouTubePlayerListener

class VideoPlayerListener(private val videoId: String) : AbstractYouTubePlayerListener() {
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        super.onError(youTubePlayer, error)
        NativeUtils.ErrorLog("Youtube Error", error.toString())
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        super.onReady(youTubePlayer)
        youTubePlayer.loadVideo(videoId, 0.0f)
    }
}
