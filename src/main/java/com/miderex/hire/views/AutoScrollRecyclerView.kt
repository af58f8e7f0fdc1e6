package com.miderex.hire.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler view that keeps scrolling its items slowly by itself, as the logo and trending
 * strips do. With the loop on it starts again from the first item when it reaches the end; with
 * touch off the user can neither stop nor drag it.
 */
class AutoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var running = false
    private var paused = false
    private var loopEnabled = false
    private var canTouch = true
    private val step = (2 * resources.displayMetrics.density).toInt().coerceAtLeast(1)

    private val scroller = object : Runnable {
        override fun run() {
            if (!running) return
            if (!paused) {
                val horizontal = layoutManager?.canScrollHorizontally() == true
                val direction = 1
                val canGo = if (horizontal) canScrollHorizontally(direction) else canScrollVertically(direction)
                if (canGo) {
                    if (horizontal) scrollBy(step, 0) else scrollBy(0, step)
                } else if (loopEnabled && (adapter?.itemCount ?: 0) > 0) {
                    scrollToPosition(0)
                }
            }
            postDelayed(this, FRAME_MILLIS)
        }
    }

    fun startAutoScroll() {
        if (running) return
        running = true
        postDelayed(scroller, FRAME_MILLIS)
    }

    /** Stops (true) or resumes (false) the scrolling without ending it. */
    fun pauseAutoScroll(pause: Boolean) {
        paused = pause
    }

    fun setLoopEnabled(enabled: Boolean) {
        loopEnabled = enabled
    }

    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = if (canTouch) super.onInterceptTouchEvent(e) else true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean = if (canTouch) super.onTouchEvent(e) else true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) {
            removeCallbacks(scroller)
            postDelayed(scroller, FRAME_MILLIS)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(scroller)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FRAME_MILLIS = 16L
    }
}
