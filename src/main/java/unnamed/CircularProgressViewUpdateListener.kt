/*
 * Copies each animated integer into the progress view, clamped to 0..maxProgress, and redraws it;
 * for example, 130 with a max of 100 shows 100.
 */
package unnamed

import android.animation.ValueAnimator
import com.miderex.hire.views.CircularProgressView

class CircularProgressViewUpdateListener(
    private val view: CircularProgressView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Int

        view.progress = when {
            value < 0 -> 0
            value > view.maxProgress -> view.maxProgress
            else -> value
        }

        view.invalidate()
    }
}
