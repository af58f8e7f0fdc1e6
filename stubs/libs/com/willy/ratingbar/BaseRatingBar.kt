// Stand-in for the willy SimpleRatingBar library's base view (not served by any registry here):
// a row of stars that holds a rating, takes taps and drags, and tells its listener.
package com.willy.ratingbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Five stars; touching the n-th star sets the rating to n (whole steps, 0 to 5). */
open class BaseRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Told the new rating and whether it came from the user's touch. */
    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean)
    }

    /**
     * The star count is fixed at five and no layout attributes are read, unlike the library, which
     * takes star count, step size, drawables and starting rating from srb_ attributes or setters
     * such as setNumStars.
     */
    private val numStars = 5
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFB300") }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#D6D6D6") }
    private val star = Path()
    private var listener: OnRatingChangeListener? = null

    private var ratingValue = 0f

    var rating: Float
        get() = ratingValue
        set(value) = setRatingInternal(value, false)

    fun setOnRatingChangeListener(l: OnRatingChangeListener?) {
        listener = l
    }

    private fun setRatingInternal(value: Float, fromUser: Boolean) {
        val r = value.coerceIn(0f, numStars.toFloat())
        if (r == ratingValue) return
        ratingValue = r
        invalidate()
        listener?.onRatingChange(this, r, fromUser)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (36 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size * numStars, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width.toFloat() / numStars
        val radius = min(cell, height.toFloat()) * 0.45f
        for (i in 0 until numStars) {
            starPath(cell * i + cell / 2, height / 2f, radius)
            canvas.drawPath(star, if (i < ratingValue) filledPaint else emptyPaint)
        }
    }

    private fun starPath(cx: Float, cy: Float, r: Float) {
        star.reset()
        for (k in 0 until 10) {
            val radius = if (k % 2 == 0) r else r * 0.45f
            val angle = Math.PI / 5 * k - Math.PI / 2
            val x = cx + (radius * cos(angle)).toFloat()
            val y = cy + (radius * sin(angle)).toFloat()
            if (k == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val cell = width.toFloat() / numStars
                // Touches give whole stars only, never below one, while the library can step by
                // fractions.
                if (cell > 0) setRatingInternal(ceil(event.x / cell).coerceAtLeast(1f), true)
                if (event.action == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
