/*
 * Runs one of three posted tasks picked by an integer code: starting a MediaCodec, advancing a
 * strip pager, or removing a rating view; any other code, such as 1, does nothing.
 */
package unnamed

import android.media.MediaCodec
import android.widget.LinearLayout
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.jobs.JobConfirmationActivity

// Runs one of several posted tasks, chosen by [kind], on [target].
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as MediaCodec).start()
            }
            2 -> {
                val fragment = target as HomeFragment
                // The pager wraps around: with 5 strips, item 4 goes back to 0 and item 2 moves to
                // 3.
                if (fragment.vp_strip_list.currentItem == fragment.videoStripList.size - 1) {
                    fragment.vp_strip_list.currentItem = 0
                } else {
                    fragment.vp_strip_list.currentItem = fragment.vp_strip_list.currentItem + 1
                }
            }
            3 -> {
                val activity = target as JobConfirmationActivity
                // The layout is looked up again for invalidate, which asks for a redraw after the
                // removal.
                activity.findViewById<LinearLayout>(R.id.ll_dynamic_content).removeView(activity.ratingView)
                activity.findViewById<LinearLayout>(R.id.ll_dynamic_content).invalidate()
            }
        }
    }
}
