/*
 * YouTube player listener that logs player errors through NativeUtils and, once the player reports
 * ready, asks it to load a video from zero seconds.
 */
package com.miderex.hire.NewSkills

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayer
import com.miderex.hire.utility.player.listeners.AbstractYouTubePlayerListener

/*Class to load youtube video*/
class YoutubeVideoPlayerListener : AbstractYouTubePlayerListener() {
    /**
     * The base handler runs first, then the error's string form is logged under a fixed tag.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        super.onError(youTubePlayer, error)
        NativeUtils.ErrorLog("Youtube Error",error.toString())
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        super.onReady(youTubePlayer)
        val videoId = null
        val startSeconds = 0f
        youTubePlayer.loadVideo(videoId,startSeconds)
    }
}
