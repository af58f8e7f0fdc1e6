package com.miderex.hire.utility.player.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayer
import com.miderex.hire.utility.player.YouTubePlayerBridge
import com.miderex.hire.utility.player.listeners.YouTubePlayerListener
import com.miderex.hire.utility.player.utils.NetworkObserver
import com.miderex.hire.utility.player.utils.isConnectedToInternet

/**
 * Stand-in for the YouTube player view: the real one plays videos from YouTube's service, which
 * can't be had here. This one plays nothing. Once it is on screen and a network is there, it
 * reports ready to its listeners; loadVideo keeps the video id, shows it, and reports the id, the
 * start second and the state VIDEO_CUED (or INVALID_PARAMETER_IN_REQUEST for no id); pause reports
 * PAUSED. As a lifecycle observer it pauses on stop and releases itself on destroy.
 */
class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    private val player = StandInPlayer()
    private val bridge = YouTubePlayerBridge(player)
    private val networkObserver = NetworkObserver(context)
    private val label = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    private var ready = false
    private var released = false

    init {
        setBackgroundColor(Color.BLACK)
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        networkObserver.listeners.add(object : NetworkObserver.Listener {
            override fun onNetworkAvailable() = becomeReady()
            override fun onNetworkUnavailable() {}
        })
    }

    /** Adds a listener; one added after the player is ready is told onReady at once. */
    fun addYouTubePlayerListener(listener: YouTubePlayerListener): Boolean {
        val added = player.addListener(listener)
        if (added && ready) post { listener.onReady(player) }
        return added
    }

    /** Drops the listeners and stops watching the network; the view reports nothing after this. */
    fun release() {
        released = true
        networkObserver.destroy()
        player.listenerSet.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isConnectedToInternet(context)) becomeReady() else networkObserver.observeNetwork()
    }

    private fun becomeReady() {
        if (ready || released) return
        ready = true
        bridge.sendReady()
    }

    override fun onStop(owner: LifecycleOwner) {
        if (ready) player.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    private inner class StandInPlayer : YouTubePlayer, YouTubePlayerBridge.YouTubePlayerOwner {
        val listenerSet = LinkedHashSet<YouTubePlayerListener>()
        var videoId: String? = null

        override val listeners: Collection<YouTubePlayerListener> get() = listenerSet
        override val instance: YouTubePlayer get() = this

        override fun loadVideo(videoId: String?, startSeconds: Float) {
            if (videoId.isNullOrBlank()) {
                bridge.sendError(PlayerConstants.PlayerError.INVALID_PARAMETER_IN_REQUEST)
                return
            }
            this.videoId = videoId
            label.text = videoId
            bridge.sendVideoId(videoId)
            bridge.sendVideoCurrentTime(startSeconds)
            bridge.sendStateChange(PlayerConstants.PlayerState.VIDEO_CUED)
        }

        override fun pause() {
            if (videoId != null) bridge.sendStateChange(PlayerConstants.PlayerState.PAUSED)
        }

        override fun addListener(listener: YouTubePlayerListener): Boolean = listenerSet.add(listener)
    }
}
