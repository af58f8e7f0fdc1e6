/*
 * Plays a sample-answer YouTube video whose ID comes from the launching intent's "VIDEOID_SAMPLE"
 * extra. onCreate wires the close icon to back navigation and stretches the player to the screen
 * height. It then registers the player view as a lifecycle observer and adds a listener that loads
 * the video only once the player reports ready and logs any player error. onDestroy releases the
 * player.
 */
package com.miderex.hire.VideoInterview

import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.ImageView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayer
import com.miderex.hire.utility.player.listeners.AbstractYouTubePlayerListener
import com.miderex.hire.utility.player.views.YouTubePlayerView

class SampleAnswerVideoPlayer : CommonActivity() {
    private var displayMetrics: DisplayMetrics = DisplayMetrics()

    companion object {
        // Start position given to loadVideo; it is converted to 0.0f, so the video starts from its
        // beginning.
        const val startTime = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sample_answer_video)
        findViewById<ImageView>(R.id.ivCanceVid).setImageResource(R.drawable.ic_cancel_grey_circle)
        findViewById<ImageView>(R.id.ivCanceVid).setOnClickListener {
            onBackPressed()
        }
        // Fills displayMetrics with the current display's size in pixels.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // On a 1080x2340 screen this sets a minimum height of 2340 pixels, so the player fills the
        // screen vertically.
        findViewById<YouTubePlayerView>(R.id.ytPlayerSample).minimumHeight = displayMetrics.heightPixels


        // Lets the player view receive this activity's lifecycle events.
        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.ytPlayerSample))
        findViewById<YouTubePlayerView>(R.id.ytPlayerSample).addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                super.onError(youTubePlayer, error)
                NativeUtils.ErrorLog("Youtube Error", error.toString())
            }

            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                // The video can only be loaded after onReady; if the extra is missing, toString()
                // on null passes the text "null" as the ID.
                youTubePlayer.loadVideo(
                    intent.getStringExtra("VIDEOID_SAMPLE").toString(), startTime.toFloat()
                )
            }

        })
    }

    public override fun onDestroy() {
        super.onDestroy()
        findViewById<YouTubePlayerView>(R.id.ytPlayerSample).release()
    }

}
