package com.miderex.hire.registrationFlow

import android.view.animation.Animation

/**
 * When a slide has faded in, the next fade-out is scheduled 3000 ms later, so the landing slides
 * keep rotating until the screen is destroyed.
 */
class SetImageRotationListener(private val activity: LandingActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.handler.postDelayed(activity.runnable, 3000)
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
