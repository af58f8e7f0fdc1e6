package unnamed

import android.widget.TextView
import com.miderex.hire.views.setResizableText

// Applies the resizable text once the view can be measured
class ResizableTextRunnable(
    private val view: TextView,
    private val text: String,
    private val maxLines: Int,
    private val expanded: Boolean,
    private val callback: ((Boolean) -> Unit)?
) : Runnable {
    override fun run() {
        // All arguments are passed through unchanged, and callback may be null.
        view.setResizableText(text, maxLines, expanded, callback)
    }
}
