package com.miderex.hire.utility.player

import com.miderex.hire.utility.player.listeners.YouTubePlayerListener

/**
 * The player a YouTubePlayerView hands to its listeners once ready (part of the app's YouTube
 * player stand-in; see views/YouTubePlayerView).
 */
interface YouTubePlayer {
    /** Sets the video to show, from [startSeconds]. */
    fun loadVideo(videoId: String?, startSeconds: Float)

    fun pause()

    /** Adds a listener; false when it was already added. */
    fun addListener(listener: YouTubePlayerListener): Boolean
}
