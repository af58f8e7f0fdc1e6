// Stand-in for the MaterialIntroView library's overlay (not served by any registry here): a mask
// over the activity with a hole around a target view, an info text, and a listener told on tap.
package co.mobiwise.materialintro.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import co.mobiwise.materialintro.animation.MaterialIntroListener
import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType

/**
 * Full-screen overlay added to the activity's decor view. It dims everything except a hole around
 * the target, shows the info text below (or above) the hole, and on a tap removes itself and calls
 * the listener with its usage id.
 */
@SuppressLint("ViewConstructor")
class MaterialIntroView private constructor(context: Context, private val b: Builder) : FrameLayout(context) {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val hole = RectF()
    private val infoView = TextView(context)

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        maskPaint.color = b.maskColor
        infoView.setTextColor(Color.WHITE)
        infoView.textSize = b.infoTextSize.toFloat()
        infoView.text = b.infoText
        infoView.gravity = Gravity.CENTER
        val pad = (16 * resources.displayMetrics.density).toInt()
        infoView.setPadding(pad, pad, pad, pad)
        addView(infoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Works out the hole in this view's coordinates from the target's place in the window. */
    private fun updateHole() {
        val target = b.target ?: return
        val t = IntArray(2)
        val me = IntArray(2)
        target.getLocationInWindow(t)
        getLocationInWindow(me)
        val r = Rect(t[0] - me[0], t[1] - me[1], t[0] - me[0] + target.width, t[1] - me[1] + target.height)
        // ALL uncovers the whole target; the others a part of it, placed by the focus gravity.
        val w = when (b.focusType) { Focus.ALL -> r.width(); Focus.NORMAL -> r.width() * 3 / 4; Focus.MINIMUM -> r.width() / 2 }
        val left = when (b.focusGravity) { FocusGravity.LEFT -> r.left; FocusGravity.CENTER -> r.centerX() - w / 2; FocusGravity.RIGHT -> r.right - w }
        hole.set(left.toFloat(), r.top.toFloat(), (left + w).toFloat(), r.bottom.toFloat())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        updateHole()
        val h = infoView.measuredHeight
        // The text goes below the hole when it fits there, else above it.
        val y = if (hole.bottom + h <= height) hole.bottom.toInt() else (hole.top.toInt() - h).coerceAtLeast(0)
        infoView.layout(0, y, width, y + h)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        if (b.target == null) return
        if (b.shape == ShapeType.CIRCLE) {
            canvas.drawCircle(hole.centerX(), hole.centerY(), maxOf(hole.width(), hole.height()) / 2, clearPaint)
        } else {
            canvas.drawRect(hole, clearPaint)
        }
        if (b.dotAnimation) canvas.drawCircle(hole.centerX(), hole.centerY(), 8 * resources.displayMetrics.density, dotPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Without dismissOnTouch only a tap inside the hole closes the overlay.
            if (b.dismissOnTouch || hole.contains(event.x, event.y)) {
                dismiss()
                if (b.performClick) b.target?.performClick()
                b.listener?.onUserClicked(b.usageId)
            }
        }
        return true
    }

    private fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun attach(activity: Activity) {
        val root = activity.window.decorView as ViewGroup
        root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (b.fadeAnimation) {
            alpha = 0f
            animate().alpha(1f).setDuration(300).start()
        }
    }

    /** Collects the overlay's settings; [show] builds it and adds it after the delay. */
    class Builder(private val context: Context) {
        internal var dotAnimation = false
        internal var icon = false
        internal var maskColor = 0x80000000.toInt()
        internal var focusGravity = FocusGravity.CENTER
        internal var focusType = Focus.ALL
        internal var delayMillis = 0
        internal var fadeAnimation = false
        internal var performClick = false
        internal var infoText: String? = null
        internal var infoTextSize = 16
        internal var shape = ShapeType.CIRCLE
        internal var target: View? = null
        internal var dismissOnTouch = false
        internal var usageId: String = ""
        internal var listener: MaterialIntroListener? = null

        fun enableDotAnimation(enable: Boolean) = apply { dotAnimation = enable }
        fun enableIcon(enable: Boolean) = apply { icon = enable }
        fun setMaskColor(color: Int) = apply { maskColor = color }
        fun setFocusGravity(gravity: FocusGravity) = apply { focusGravity = gravity }
        fun setFocusType(focus: Focus) = apply { focusType = focus }
        fun setDelayMillis(millis: Int) = apply { delayMillis = millis }
        fun enableFadeAnimation(enable: Boolean) = apply { fadeAnimation = enable }
        fun performClick(perform: Boolean) = apply { performClick = perform }
        fun setInfoText(text: String?) = apply { infoText = text }
        fun setInfoTextSize(size: Int) = apply { infoTextSize = size }
        fun setShape(shapeType: ShapeType) = apply { shape = shapeType }
        fun setTarget(view: View) = apply { target = view }
        fun dismissOnTouch(dismiss: Boolean) = apply { dismissOnTouch = dismiss }
        fun setUsageId(id: String) = apply { usageId = id }
        fun setListener(l: MaterialIntroListener) = apply { listener = l }

        /** Adds the overlay to the activity behind the builder's context after the delay. */
        fun show(): MaterialIntroView {
            var c: Context? = context
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            val activity = c as? Activity ?: throw IllegalStateException("MaterialIntroView needs an Activity context")
            val view = MaterialIntroView(activity, this)
            activity.window.decorView.postDelayed({ view.attach(activity) }, delayMillis.toLong())
            return view
        }
    }
}
