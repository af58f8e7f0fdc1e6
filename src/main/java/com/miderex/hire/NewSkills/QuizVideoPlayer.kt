/*
 * Plays a submitted quiz answer video: onCreate hands the SUBMITTED_URL extra to an
 * AndExoPlayerView. The cancel icon and the back button both lead to onBackPressed, which releases
 * the player after the default back handling.
 */
package com.miderex.hire.NewSkills

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.miderex.hire.R
import com.miderex.hire.libraries.exoplayer.AndExoPlayerView
import com.miderex.hire.utility.CommonActivity

class QuizVideoPlayer : CommonActivity(){

    lateinit var answerPlayer: AndExoPlayerView
    lateinit var ytPlayerLayout: LinearLayout
    lateinit var cancelIcon: ImageView

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the player is freed once the activity has started
        // finishing.
        answerPlayer.releasePlayer()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_player)

        answerPlayer = findViewById(R.id.vvAnswer)
        ytPlayerLayout = findViewById(R.id.llYtPlayer)
        // The !! throws if SUBMITTED_URL is missing, so every launcher must supply it.
        answerPlayer.setSource(intent.getStringExtra("SUBMITTED_URL")!!)

        cancelIcon = findViewById(R.id.ivCanceVid)
        cancelIcon.setImageResource(R.drawable.icon_cancel_grey)

        cancelIcon.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        ytPlayerLayout.setOnClickListener {
        }
    }
}
