/*
 * Listens to a view animation's lifecycle. Start and repeat events are ignored, and the end event
 * throws a NullPointerException to whatever dispatches it.
 */
package com.miderex.hire.NewSkills

import android.view.animation.Animation

class SkillSuccessAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        throw NullPointerException()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
