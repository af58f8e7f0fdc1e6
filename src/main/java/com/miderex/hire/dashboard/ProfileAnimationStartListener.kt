/*
 * When an animation starts, hides the activity's profile image and shows its score text, which
 * swaps the two views as the animation begins. The end, cancel and repeat events do nothing.
 */
package com.miderex.hire.dashboard

import android.animation.Animator
import android.view.View
import android.widget.TextView
import com.miderex.hire.R

class ProfileAnimationStartListener(private val activity: DashboardActivity) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {
        // do nothing
    }

    override fun onAnimationStart(animator: Animator) {
        activity.ivProfile.visibility = View.GONE
        // The view is looked up on every start, and this line throws NullPointerException if the
        // activity's layout has no tv_score.
        activity.findViewById<TextView>(R.id.tv_score).visibility = View.VISIBLE
    }

}
