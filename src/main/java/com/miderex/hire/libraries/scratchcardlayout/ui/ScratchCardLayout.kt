package com.miderex.hire.libraries.scratchcardlayout.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.miderex.hire.libraries.scratchcardlayout.listener.ScratchListener
import com.miderex.hire.libraries.scratchcardlayout.util.ScratchCardUtils

/**
 * A layout whose children are hidden under a cover (the scratch drawable, or plain grey) that the
 * user scratches off with a finger. The listener hears when scratching starts, the share cleared so far (in whole percent,
 * measured on a 20 x 20 grid) and when the whole card is clear; [revealScratch] clears it at once.
 */
class ScratchCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var cover: Bitmap? = null
    private var coverCanvas: Canvas? = null
    private val coverColor = Color.parseColor("#B0B0B0")
    private var scratchDrawable: Drawable? = null
    private val brushRadius = ScratchCardUtils.dipToPx(context, 20f)
    private val eraser = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = brushRadius * 2
    }
    private val cleared = BooleanArray(GRID * GRID)
    private var clearedCount = 0
    private var started = false
    private var revealed = false
    private var lastX = 0f
    private var lastY = 0f
    private var listener: ScratchListener? = null

    init {
        setWillNotDraw(false)
    }

    fun setScratchListener(listener: ScratchListener?) {
        this.listener = listener
    }

    /** The picture of the cover; it shows from the next [resetScratch]. */
    fun setScratchDrawable(drawable: Drawable?) {
        scratchDrawable = drawable
    }

    /** Puts a fresh, whole cover over the card. */
    fun resetScratch() = reset(this)

    /** Clears the whole cover. */
    fun revealScratch() {
        if (revealed) return
        revealed = true
        cover?.eraseColor(Color.TRANSPARENT)
        invalidate()
        listener?.onScratchComplete()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) post { reset(this) }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        cover?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !revealed && cover != null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val c = coverCanvas ?: return false
        if (revealed) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!started) {
                    started = true
                    listener?.onScratchStarted()
                }
                lastX = event.x
                lastY = event.y
                c.drawPoint(event.x, event.y, eraser)
                markCleared(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                c.drawLine(lastX, lastY, event.x, event.y, eraser)
                markSegment(lastX, lastY, event.x, event.y)
                lastX = event.x
                lastY = event.y
            }
            else -> return true
        }
        invalidate()
        listener?.onScratchProgress(this, clearedCount * 100 / cleared.size)
        if (clearedCount == cleared.size) revealScratch()
        return true
    }

    /** Marks the grid cells whose centres lie under the brush at x, y. */
    private fun markCleared(x: Float, y: Float) = markSegment(x, y, x, y)

    /** Marks the grid cells whose centres lie under the brush along the segment from x0, y0 to x1, y1. */
    private fun markSegment(x0: Float, y0: Float, x1: Float, y1: Float) {
        val cw = width.toFloat() / GRID
        val ch = height.toFloat() / GRID
        val sx = x1 - x0
        val sy = y1 - y0
        val len2 = sx * sx + sy * sy
        for (row in 0 until GRID) for (col in 0 until GRID) {
            val px = (col + 0.5f) * cw - x0
            val py = (row + 0.5f) * ch - y0
            val t = if (len2 > 0f) ((px * sx + py * sy) / len2).coerceIn(0f, 1f) else 0f
            val dx = px - t * sx
            val dy = py - t * sy
            val i = row * GRID + col
            if (!cleared[i] && dx * dx + dy * dy <= brushRadius * brushRadius) {
                cleared[i] = true
                clearedCount++
            }
        }
    }

    companion object {
        private const val GRID = 20

        /** Puts a fresh, whole cover over the card, sized to it. */
        @JvmStatic
        fun reset(layout: ScratchCardLayout) {
            if (layout.width <= 0 || layout.height <= 0) return
            val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(layout.coverColor)
            layout.scratchDrawable?.let {
                it.setBounds(0, 0, layout.width, layout.height)
                it.draw(Canvas(bitmap))
            }
            layout.cover = bitmap
            layout.coverCanvas = Canvas(bitmap)
            layout.cleared.fill(false)
            layout.clearedCount = 0
            layout.started = false
            layout.revealed = false
            layout.invalidate()
        }
    }
}
