package com.miderex.hire.libraries.cropper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.min

/**
 * Shows an image fitted to the view with a crop window over it (part of the app's image cropper,
 * see [CropImage]). Dragging inside the window moves it, dragging its corner resizes it, and with
 * multi-touch two fingers resize it; a fixed aspect ratio and a minimum size are kept.
 * [getCroppedImage] returns the part of the image under the window.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** When the thirds lines are drawn inside the crop window. */
    enum class Guidelines { OFF, ON_TOUCH, ON }

    /** The crop screen's options, handed from [CropImage.ActivityBuilder] to the screen. */
    class Options : Serializable {
        @JvmField var guidelines = Guidelines.ON_TOUCH
        @JvmField var aspectRatioX = 0
        @JvmField var aspectRatioY = 0
        @JvmField var minCropWidth = 40
        @JvmField var minCropHeight = 40
        @JvmField var autoZoomEnabled = true
        @JvmField var initialPaddingRatio = 0.1f
        @JvmField var multiTouchEnabled = false
    }

    private var bitmap: Bitmap? = null
    private var options = Options()
    /** The crop window in the image's pixels. */
    private val window = RectF()
    /** Where the image is drawn in the view, and its scale. */
    private val imageRect = RectF()
    private var scale = 1f
    private var touching = false
    private var dragCorner = false
    private var lastX = 0f
    private var lastY = 0f
    private val shade = Paint().apply { color = Color.parseColor("#99000000") }
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            resizeWindow(window.width() * detector.scaleFactor, window.height() * detector.scaleFactor, fromCentre = true)
            return true
        }
    })

    fun setImage(bitmap: Bitmap, options: Options) {
        this.bitmap = bitmap
        this.options = options
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        val pad = options.initialPaddingRatio.coerceIn(0f, 0.45f)
        var cw = w * (1 - 2 * pad)
        var ch = h * (1 - 2 * pad)
        if (hasAspect()) {
            val ratio = options.aspectRatioX.toFloat() / options.aspectRatioY
            if (cw / ch > ratio) cw = ch * ratio else ch = cw / ratio
        }
        window.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2)
        resizeWindow(cw, ch, fromCentre = true)
        invalidate()
    }

    /** The part of the image under the crop window, or null before an image is set. */
    fun getCroppedImage(): Bitmap? {
        val source = bitmap ?: return null
        val r = Rect()
        window.round(r)
        r.intersect(0, 0, source.width, source.height)
        if (r.width() <= 0 || r.height() <= 0) return null
        return Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height())
    }

    private fun hasAspect() = options.aspectRatioX > 0 && options.aspectRatioY > 0

    /**
     * Sets the window's size, keeping the aspect ratio, the minimum size (as far as the image
     * allows) and the image's bounds; anchored at the centre or at the top-left corner.
     */
    private fun resizeWindow(width: Float, height: Float, fromCentre: Boolean) {
        val source = bitmap ?: return
        val iw = source.width.toFloat()
        val ih = source.height.toFloat()
        var w = width.coerceIn(min(options.minCropWidth.toFloat(), iw), iw)
        var h = height.coerceIn(min(options.minCropHeight.toFloat(), ih), ih)
        if (hasAspect()) {
            val ratio = options.aspectRatioX.toFloat() / options.aspectRatioY
            h = w / ratio
            if (h > ih) { h = ih; w = h * ratio }
            if (w > iw) { w = iw; h = w / ratio }
        }
        val left = if (fromCentre) window.centerX() - w / 2 else window.left
        val top = if (fromCentre) window.centerY() - h / 2 else window.top
        window.set(left, top, left + w, top + h)
        moveWindow(0f, 0f)
    }

    /** Moves the window by dx, dy image pixels, kept inside the image. */
    private fun moveWindow(dx: Float, dy: Float) {
        val source = bitmap ?: return
        val nx = (window.left + dx).coerceIn(0f, (source.width - window.width()).coerceAtLeast(0f))
        val ny = (window.top + dy).coerceIn(0f, (source.height - window.height()).coerceAtLeast(0f))
        window.offsetTo(nx, ny)
    }

    override fun onDraw(canvas: Canvas) {
        val source = bitmap ?: return
        scale = min(width.toFloat() / source.width, height.toFloat() / source.height)
        val dw = source.width * scale
        val dh = source.height * scale
        imageRect.set((width - dw) / 2, (height - dh) / 2, (width + dw) / 2, (height + dh) / 2)
        canvas.drawBitmap(source, null, imageRect, null)
        val crop = RectF(
            imageRect.left + window.left * scale, imageRect.top + window.top * scale,
            imageRect.left + window.right * scale, imageRect.top + window.bottom * scale
        )
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, crop.top, shade)
        canvas.drawRect(imageRect.left, crop.bottom, imageRect.right, imageRect.bottom, shade)
        canvas.drawRect(imageRect.left, crop.top, crop.left, crop.bottom, shade)
        canvas.drawRect(crop.right, crop.top, imageRect.right, crop.bottom, shade)
        canvas.drawRect(crop, border)
        val showLines = options.guidelines == Guidelines.ON || (options.guidelines == Guidelines.ON_TOUCH && touching)
        if (showLines) {
            for (i in 1..2) {
                val x = crop.left + crop.width() * i / 3
                val y = crop.top + crop.height() * i / 3
                canvas.drawLine(x, crop.top, x, crop.bottom, border)
                canvas.drawLine(crop.left, y, crop.right, y, border)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null || scale <= 0f) return false
        if (options.multiTouchEnabled) scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
                val cornerX = imageRect.left + window.right * scale
                val cornerY = imageRect.top + window.bottom * scale
                val reach = 24 * resources.displayMetrics.density
                dragCorner = abs(event.x - cornerX) < reach && abs(event.y - cornerY) < reach
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1) {
                val dx = (event.x - lastX) / scale
                val dy = (event.y - lastY) / scale
                if (dragCorner) resizeWindow(window.width() + dx, window.height() + dy, fromCentre = false) else moveWindow(dx, dy)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep)
                lastY = event.getY(keep)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching = false
        }
        invalidate()
        return true
    }
}
