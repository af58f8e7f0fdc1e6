// Stand-in for the androidSimpleTooltip library (not served by any registry here): a PopupWindow
// with the given content layout and text, and a small arrow, anchored next to a view.
package io.github.douglasjunior.androidSimpleTooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** A tooltip popup pointing at an anchor view; built by [Builder]. */
class SimpleTooltip private constructor(private val b: Builder) {

    private val popup: PopupWindow

    init {
        val content = if (b.layoutRes != 0) {
            LayoutInflater.from(b.context).inflate(b.layoutRes, null, false).also { v ->
                v.findViewById<TextView>(b.textViewId)?.text = b.text
            }
        } else {
            TextView(b.context).apply { text = b.text }
        }
        val arrow = ArrowView(b.context, b.arrowColor, pointsUp = b.gravity != Gravity.TOP)
        val size = (10 * b.context.resources.displayMetrics.density).toInt()
        val column = LinearLayout(b.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val arrowParams = LinearLayout.LayoutParams(size * 2, size)
            if (b.gravity == Gravity.TOP) {
                addView(content)
                addView(arrow, arrowParams)
            } else {
                addView(arrow, arrowParams)
                addView(content)
            }
        }
        popup = PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A touch outside closes the tooltip; with a non-transparent overlay the popup also takes
        // the screen's focus so the touch does not reach the views below.
        popup.isOutsideTouchable = true
        popup.isFocusable = !b.transparentOverlay
        if (!b.animated) popup.animationStyle = 0
    }

    /** Shows the tooltip below the anchor, or above it for Gravity.TOP. */
    fun show() {
        val anchor = b.anchor ?: return
        anchor.post {
            if (b.gravity == Gravity.TOP) {
                val root = popup.contentView
                root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                popup.showAsDropDown(anchor, 0, -anchor.height - root.measuredHeight)
            } else {
                popup.showAsDropDown(anchor)
            }
        }
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    /** The triangle between the anchor and the content. */
    private class ArrowView(context: Context, color: Int, private val pointsUp: Boolean) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            path.reset()
            val w = width.toFloat()
            val h = height.toFloat()
            if (pointsUp) {
                path.moveTo(w / 2, 0f); path.lineTo(w, h); path.lineTo(0f, h)
            } else {
                path.moveTo(0f, 0f); path.lineTo(w, 0f); path.lineTo(w / 2, h)
            }
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    /** Collects the tooltip's settings. */
    class Builder(internal val context: Context) {
        internal var anchor: View? = null
        internal var text: CharSequence = ""
        internal var gravity = Gravity.BOTTOM
        internal var animated = false
        internal var transparentOverlay = true
        internal var arrowColor = Color.BLACK
        internal var layoutRes = 0
        internal var textViewId = 0

        fun anchorView(view: View) = apply { anchor = view }
        fun text(text: String) = apply { this.text = text }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun animated(animated: Boolean) = apply { this.animated = animated }
        fun transparentOverlay(transparent: Boolean) = apply { transparentOverlay = transparent }
        fun arrowColor(color: Int) = apply { arrowColor = color }
        fun contentView(layoutRes: Int, textViewId: Int) = apply {
            this.layoutRes = layoutRes
            this.textViewId = textViewId
        }

        fun build() = SimpleTooltip(this)
    }
}
