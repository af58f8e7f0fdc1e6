package unnamed

import android.view.View

/**
 * Set on a popup layer and its parts so that a click on them is taken and goes no further; the
 * popup is closed by its own close and action listeners. kind only tells the callers' uses apart.
 */
class DismissClickListener(val kind: Int = 0) : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
