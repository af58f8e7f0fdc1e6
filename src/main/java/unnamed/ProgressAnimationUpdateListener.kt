/*
 * Feeds each animated float into a stepped progress bar. When the value crosses into a new step,
 * it snaps progress to that step's boundary and notifies the step listener. When the value reaches
 * the target, it fires the finish listener, detaches itself and resets the bar's animation state.
 */
package unnamed

import android.animation.ValueAnimator
import com.miderex.hire.views.MultiProgressBar

class ProgressAnimationUpdateListener(
    private val bar: MultiProgressBar,
    private val target: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        bar.isAnimating = progress != target
        val step = bar.stepSize
        // The step index is the truncated quotient: with a step size of 25, a progress of 60 gives
        // step 2, whose boundary is 50.
        val stepChangeIndex = (progress / step).toInt()
        val emitStepChange = stepChangeIndex != bar.currentStep && progress != target
        val emitComplete = progress == target

        if (emitStepChange) {
            bar.currentStep = stepChangeIndex
            val stepProgress = (step * stepChangeIndex).toFloat()
            bar.progress = stepProgress
            bar.animatedProgress = stepProgress
            bar.stepChangeListener?.onProgressStepChange(stepChangeIndex)
        } else if (emitComplete) {
            bar.progress = target
            bar.animatedProgress = target
            bar.finishListener?.onProgressFinished()
        }

        if (progress != target) {
            if (!emitStepChange) {
                bar.progress = progress.coerceAtMost(bar.stepCount.toFloat() * step)
            }
            bar.invalidate()
            if (!emitStepChange) {
                bar.animatedProgress = progress
            }
        } else {
            animator.removeAllUpdateListeners()
            bar.animatedProgress = 0f
            bar.currentStep = -1
        }
    }
}
