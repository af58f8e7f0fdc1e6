/*
 * When playback completes, clears the activity's audioPlaying flag and sets the play/pause button
 * back to the play_lessons image.
 */
package unnamed

import android.media.MediaPlayer
import com.miderex.hire.R
import com.miderex.hire.skillstest.SkillsTestActivity

class VideoCompletionListener(
    val activity: SkillsTestActivity,
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        activity.audioPlaying = false
        activity.ivJdPlayPause.setImageResource(R.drawable.play_lessons)
    }
}
