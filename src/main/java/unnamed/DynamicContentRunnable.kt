package unnamed

import android.widget.LinearLayout
import com.miderex.hire.R
import com.miderex.hire.jobs.JobConfirmationActivity

/**
 * Posted on the dynamic content layout of a JobConfirmationActivity. kind is the caller's
 * branch; 1 (the only one) clears the shown widgets and replays them from currentWidgetIndex.
 */
class DynamicContentRunnable(val activity: JobConfirmationActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.findViewById<LinearLayout>(R.id.ll_dynamic_content).removeAllViews()
        activity.showNextWidget()
    }
}
