package com.miderex.hire.libraries.exoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.miderex.hire.libraries.exoplayer.globalInterfaces.AndExoPlayerListener

/**
 * A video view on ExoPlayer: [setSource] plays a URL at once in an ExoPlayer PlayerView with its
 * controls; the listener hears when playback starts and when it reaches the end.
 */
class AndExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val playerView = PlayerView(context)
    private var player: ExoPlayer? = null
    private var listener: AndExoPlayerListener? = null
    private var started = false

    private val events = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying && !started) {
                started = true
                listener?.onExoPlayerStart()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                listener?.onExoPlayerFinished()
                listener?.onExoEnded()
            }
        }
    }

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAndExoPlayerListener(listener: AndExoPlayerListener?) {
        this.listener = listener
    }

    /** Plays [source] (a URL or file path) from its start. */
    fun setSource(source: String) {
        val exo = player ?: ExoPlayer.Builder(context).build().also {
            it.addListener(events)
            playerView.player = it
            player = it
        }
        started = false
        exo.setMediaItem(MediaItem.fromUri(Uri.parse(source)))
        exo.prepare()
        exo.playWhenReady = true
    }

    fun pausePlayer() {
        player?.playWhenReady = false
    }

    fun stopPlayer() {
        player?.stop()
    }

    /** Frees the player; a later [setSource] makes a new one. */
    fun releasePlayer() {
        player?.let {
            it.removeListener(events)
            it.release()
        }
        playerView.player = null
        player = null
    }

    override fun onDetachedFromWindow() {
        releasePlayer()
        super.onDetachedFromWindow()
    }
}
