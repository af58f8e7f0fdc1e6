package com.miderex.hire.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import unnamed.ProgressAnimationUpdateListener

/**
 * The segmented bar over the skill video stories: one segment per story, each filling in the
 * story's display time. The bar tells its step listener each time a new segment starts and its
 * finish listener when the last one is full. [next] / [previous] jump a segment, [pause] /
 * [start] hold and resume it.
 */
class MultiProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Told the index of the segment that has just started. */
    interface ProgressStepChangeListener {
        fun onProgressStepChange(newStep: Int)
    }

    /** Told once when the last segment is full. */
    interface ProgressFinishListener {
        fun onProgressFinished()
    }

    /** Progress units per segment. */
    val stepSize = 100
    var stepCount = 1
        private set
    /** Drawn progress, 0 to stepCount * stepSize. */
    var progress = 0f
    var animatedProgress = 0f
    var currentStep = -1
    var isAnimating = false
    var stepChangeListener: ProgressStepChangeListener? = null
        private set
    var finishListener: ProgressFinishListener? = null
        private set

    private var singleDisplaySeconds = 10f
    private var animator: ValueAnimator? = null
    private val gap = 4 * resources.displayMetrics.density
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66FFFFFF") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setListener(listener: ProgressStepChangeListener?) {
        stepChangeListener = listener
    }

    fun setFinishListener(listener: ProgressFinishListener?) {
        finishListener = listener
    }

    fun setProgressStepsCount(count: Int) {
        stepCount = count.coerceAtLeast(1)
        invalidate()
    }

    /** How long one segment takes to fill, in seconds. */
    fun setSingleDisplayTime(seconds: Float) {
        singleDisplaySeconds = seconds.coerceAtLeast(0.1f)
    }

    /** Starts filling from where the bar stands, or resumes it after [pause]. */
    fun start() {
        val running = animator
        if (running != null && running.isStarted) {
            if (running.isPaused) running.resume()
            return
        }
        post { update(this) }
    }

    fun pause() {
        animator?.pause()
    }

    /** Jumps to the start of the next segment; past the last one the bar finishes. */
    fun next() {
        jumpTo((currentStep + 1).coerceAtMost(stepCount))
    }

    /** Jumps to the start of the previous segment (or the first). */
    fun previous() {
        jumpTo((currentStep - 1).coerceAtLeast(0))
    }

    private fun jumpTo(step: Int) {
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
        progress = (step * stepSize).toFloat()
        // The step listener is told again when the animation restarts in that segment.
        currentStep = step - 1
        invalidate()
        update(this)
    }

    private fun animateToEnd() {
        val target = (stepCount * stepSize).toFloat()
        val from = progress.coerceAtMost(target)
        val remaining = (target - from) / stepSize
        animator = ValueAnimator.ofFloat(from, target).apply {
            duration = (remaining * singleDisplaySeconds * 1000).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener(ProgressAnimationUpdateListener(this@MultiProgressBar, target))
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val segment = (width - gap * (stepCount - 1)) / stepCount
        for (i in 0 until stepCount) {
            val left = i * (segment + gap)
            canvas.drawRect(left, 0f, left + segment, height.toFloat(), backPaint)
            val fill = ((progress - i * stepSize) / stepSize).coerceIn(0f, 1f)
            if (fill > 0f) canvas.drawRect(left, 0f, left + segment * fill, height.toFloat(), fillPaint)
        }
    }

    companion object {
        /** Runs the fill from the bar's current progress to the end, unless it is already full. */
        @JvmStatic
        fun update(bar: MultiProgressBar?) {
            if (bar == null || bar.animator?.isStarted == true) return
            if (bar.progress >= bar.stepCount * bar.stepSize && bar.currentStep == -1 && bar.progress > 0f) return
            bar.animateToEnd()
        }
    }
}
