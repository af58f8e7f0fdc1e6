/*
 * Plays a YouTube video whose id arrives as the VIDEOID_SAMPLE extra. The player view is
 * registered as a lifecycle observer. Its listener loads the video from the start once the player
 * reports ready, and player errors are logged through NativeUtils. The cancel icon goes back, and
 * onDestroy releases the view.
 */
package com.miderex.hire.NewSkills

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayer
import com.miderex.hire.utility.player.listeners.AbstractYouTubePlayerListener
import com.miderex.hire.utility.player.views.YouTubePlayerView

class QuizYoutubePlayer : CommonActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_youtube_player)

        // Each call looks the icon up again by id; all three calls get the same view.
        findViewById<ImageView>(R.id.ivCanceVid).setImageResource(R.drawable.ic_cancel_grey_circle)
        findViewById<ImageView>(R.id.ivCanceVid).visibility  = View.VISIBLE

        findViewById<ImageView>(R.id.ivCanceVid).setOnClickListener {
            onBackPressed()
        }


        // The player view is registered as an observer of this activity's lifecycle.
        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.ytPlayerSample))
        findViewById<YouTubePlayerView>(R.id.ytPlayerSample).addYouTubePlayerListener(object :
            AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                val videoId =
                    intent.getStringExtra("VIDEOID_SAMPLE").toString()
                // Loading happens only inside onReady, so it waits until the player is usable; the
                // 0F start time plays from the beginning.
                youTubePlayer.loadVideo(videoId, 0F)
            }

            override fun onError(
                youTubePlayer: YouTubePlayer,
                error: PlayerConstants.PlayerError
            ) {
                super.onError(youTubePlayer, error)
                // Logs the error's string form and adds no other handling.
                NativeUtils.ErrorLog("Youtube Error",error.toString())
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; the view is looked up by id again, since this activity keeps
        // no field for it.
        findViewById<YouTubePlayerView>(R.id.ytPlayerSample).release()
    }
}
