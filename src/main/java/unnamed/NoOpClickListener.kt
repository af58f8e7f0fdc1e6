package unnamed

import android.view.View

/**
 * Takes the clicks on a popup's background or card and does nothing with them, so they do not
 * reach the views behind it. kind only tells the callers' uses apart.
 */
class NoOpClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
