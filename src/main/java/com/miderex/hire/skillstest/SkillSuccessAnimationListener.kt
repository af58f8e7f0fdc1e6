/*
 * Listens for view animation events through Animation.AnimationListener; its start and repeat
 * callbacks take no action, so only an animation's end runs any code.
 */
package com.miderex.hire.skillstest

import android.view.animation.Animation

class SkillSuccessAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        throw NullPointerException()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
