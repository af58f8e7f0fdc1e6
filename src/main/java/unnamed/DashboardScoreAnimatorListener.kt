/*
 * On each animation frame, shows the animator's current Int value in the score text with a percent
 * sign, so 75 shows as "75%", and sets the profile progress bar to the same value.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.dashboard.DashboardActivity

class DashboardScoreAnimatorListener(private val mActivity: DashboardActivity, private val mAnimator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        mActivity.findViewById<TextView>(R.id.tv_score).text = mAnimator.animatedValue.toString() + "%"
        mActivity.findViewById<ProgressBar>(R.id.cpb_profile).progress = mAnimator.animatedValue as Int
    }
}
