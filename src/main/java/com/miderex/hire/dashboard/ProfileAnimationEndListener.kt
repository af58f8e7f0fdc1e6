/*
 * Calls DashboardActivity.repeatAnimation whenever an animation ends and ignores the start, cancel
 * and repeat events.
 */
package com.miderex.hire.dashboard

import android.animation.Animator

class ProfileAnimationEndListener(private val activity: DashboardActivity) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {

    }

    /**
     * Animator.cancel() also calls onAnimationEnd, so repeatAnimation runs after a cancel too.
     */
    override fun onAnimationEnd(animator: Animator) {
        activity.repeatAnimation()
    }

    override fun onAnimationCancel(animator: Animator) {
        // do nothing
    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
