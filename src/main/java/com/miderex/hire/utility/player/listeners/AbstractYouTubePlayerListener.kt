/*
 * Each of the ten YouTubePlayerListener callbacks gets an empty body here, so a subclass such as
 * YouTubePlayerTracker overrides only the events it keeps. Any event it does not override is
 * dropped without effect.
 */
package com.miderex.hire.utility.player.listeners

import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayer

/** A YouTubePlayerListener that ignores every event; subclasses override the ones they need. */
abstract class AbstractYouTubePlayerListener : YouTubePlayerListener {
    override fun onReady(youTubePlayer: YouTubePlayer) {}
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {}
    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) {}
    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {}
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {}
    /**
     * Called with a playback position in seconds; the view's loadVideo sends its start second this
     * way.
     */
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {}
    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}
    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}
    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}
    override fun onApiChange(youTubePlayer: YouTubePlayer) {}
}
