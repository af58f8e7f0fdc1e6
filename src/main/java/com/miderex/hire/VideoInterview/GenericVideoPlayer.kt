/*
 * A full-screen activity that plays the video URL passed in the "SUBMITTED_URL" intent extra
 * through AndExoPlayerView. The close icon finishes the activity, and the back button releases the
 * player after the default back handling.
 */
package com.miderex.hire.VideoInterview

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import com.miderex.hire.R
import com.miderex.hire.libraries.exoplayer.AndExoPlayerView
import com.miderex.hire.utility.CommonActivity

class GenericVideoPlayer : CommonActivity() {
    private lateinit var ivCanceVid: ImageView
    private lateinit var llYtPlayer: LinearLayout
    lateinit var vvAnswer: AndExoPlayerView
    override fun onBackPressed() {
        super.onBackPressed()
        vvAnswer.releasePlayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        vvAnswer = findViewById<AndExoPlayerView>(R.id.vvAnswer)
        llYtPlayer = findViewById(R.id.llYtPlayer)
        // If the extra is absent, the string template turns the null into the literal text "null",
        // and that text is passed as the source.
        vvAnswer.setSource("${intent.getStringExtra("SUBMITTED_URL")}")
        ivCanceVid = findViewById<ImageView>(R.id.ivCanceVid)
        ivCanceVid.setImageResource(R.drawable.icon_cancel_grey)
        ivCanceVid.setOnClickListener {
            finish()
        }
    }

    companion object{
        const val NONE=0
    }


    override fun onResume() {
        super.onResume()
        // Swallows taps on the player container
        llYtPlayer.setOnClickListener {

        }
    }

}
