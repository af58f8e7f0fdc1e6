package unnamed

import android.media.MediaPlayer
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.R

/**
 * The question audio of the skill test has ended, so the flag and the icon go back to the stopped
 * state and the next tap plays it again.
 */
class MediaCompletionListener(val activity: SkillsMainTestActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        activity.isAudioPlaying = false
        activity.ivJdPlayPause.setImageResource(R.drawable.play_lessons)
    }
}
