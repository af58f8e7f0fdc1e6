/*
 * Shows the dashboard profile progress bar and colours the score text in one of three bands. It
 * then animates a value from 0 up to the score over one second. The update, start and end
 * listeners tied to the dashboard do the per-frame work and the work at start and end.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.ProfileAnimationEndListener
import com.miderex.hire.dashboard.ProfileAnimationStartListener

/** Colours the profile score by its value and animates it from 0. */
class ProfileScoreAnimationStarter(
    val activity: DashboardActivity,
    val score: Int
) : Runnable {
    override fun run() {
        activity.findViewById<ProgressBar>(R.id.cpb_profile).visibility = View.VISIBLE

        // Each band includes its lower bound: a score of 24 takes the first colour, 25 to 59 the
        // second, and 60 or more the third.
        if (score < 25) {
            activity.findViewById<TextView>(R.id.tv_score).setTextColor(Color.parseColor("#ED0423"))
        } else if (score < 60) {
            activity.findViewById<TextView>(R.id.tv_score).setTextColor(Color.parseColor("#FFC94D"))
        } else {
            activity.findViewById<TextView>(R.id.tv_score).setTextColor(Color.parseColor("#02c598"))
        }

        val anim = ValueAnimator()
        anim.setObjectValues(0, score)
        anim.addUpdateListener(DashboardScoreAnimatorListener(activity, anim))
        anim.addListener(ProfileAnimationStartListener(activity))
        anim.addListener(ProfileAnimationEndListener(activity))
        anim.duration = 1000
        anim.start()
    }
}
