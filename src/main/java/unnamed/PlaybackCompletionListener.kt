/*
 * When playback completes, marks the skills test activity's audio as not playing and sets the
 * toggle icon back to the play image.
 */
package unnamed

import android.media.MediaPlayer
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.R

internal class PlaybackCompletionListener(
        private val activity: SkillsMainTestActivity,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        activity.isAudioPlaying = false
        activity.ivJdPlayPause.setImageResource(R.drawable.play_lessons)
    }
}
