// Stand-in for the sephiroth RangeSeekBar library (not served by any registry here): a track with
// two thumbs, start and end, that the user drags; the listener hears each change.
package it.sephiroth.android.library.rangeseekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/** A range from 0 to 100 chosen with two thumbs; the start never passes the end. */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Told of each change of the range and of the start and end of a drag. */
    interface OnRangeSeekBarChangeListener {
        fun onProgressChanged(seekBar: RangeSeekBar?, startProgress: Int, endProgress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: RangeSeekBar?)
        fun onStopTrackingTouch(seekBar: RangeSeekBar?)
    }

    /**
     * The range is fixed at 0 to 100, with no setter, and layout attributes are ignored, unlike
     * the library, which lets the maximum be set and reads its start, end and maximum from XML.
     */
    private val max = 100
    private var start = 0
    private var end = max
    private var dragging = 0 // 0 none, 1 start thumb, 2 end thumb
    private var listener: OnRangeSeekBarChangeListener? = null
    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#D6D6D6"); strokeWidth = 4 * density }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1E88E5"); strokeWidth = 4 * density }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1565C0") }

    fun getProgressStart(): Int = start

    fun getProgressEnd(): Int = end

    fun setProgress(startValue: Int, endValue: Int) {
        update(startValue, endValue, false)
    }

    fun setOnRangeSeekBarChangeListener(l: OnRangeSeekBarChangeListener?) {
        listener = l
    }

    private fun update(s: Int, e: Int, fromUser: Boolean) {
        val ns = s.coerceIn(0, max)
        val ne = e.coerceIn(ns, max)
        if (ns == start && ne == end) return
        start = ns
        end = ne
        invalidate()
        listener?.onProgressChanged(this, start, end, fromUser)
    }

    private val trackLeft get() = paddingLeft + thumbRadius
    private val trackWidth get() = (width - paddingLeft - paddingRight - 2 * thumbRadius).coerceAtLeast(1f)
    private fun xOf(value: Int) = trackLeft + trackWidth * value / max
    private fun valueAt(x: Float) = ((x - trackLeft) / trackWidth * max).roundToInt().coerceIn(0, max)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = (thumbRadius * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cy = height / 2f
        canvas.drawLine(trackLeft, cy, trackLeft + trackWidth, cy, trackPaint)
        canvas.drawLine(xOf(start), cy, xOf(end), cy, rangePaint)
        canvas.drawCircle(xOf(start), cy, thumbRadius, thumbPaint)
        canvas.drawCircle(xOf(end), cy, thumbRadius, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is taken; on a tie the end thumb, unless both sit at the end.
                val ds = abs(event.x - xOf(start))
                val de = abs(event.x - xOf(end))
                dragging = if (ds < de || (ds == de && end == max)) 1 else 2
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                drag(event.x)
            }
            MotionEvent.ACTION_MOVE -> drag(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                drag(event.x)
                dragging = 0
                listener?.onStopTrackingTouch(this)
            }
        }
        return true
    }

    private fun drag(x: Float) {
        val v = valueAt(x)
        when (dragging) {
            1 -> update(minOf(v, end), end, true)
            2 -> update(start, maxOf(v, start), true)
        }
    }
}
