package com.miderex.hire.libraries.exoplayer.globalInterfaces

/** Told of an AndExoPlayerView's playback; every method has an empty default. */
interface AndExoPlayerListener {
    /** Playback of the current source has started. */
    fun onExoPlayerStart() {}

    /** The current source has been played to its end. */
    fun onExoPlayerFinished() {}

    /** The player has reached its ended state. */
    fun onExoEnded() {}
}
