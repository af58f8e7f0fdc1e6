/*
 * This runnable picks a UI action by type. Type 5 shows the feedback row on the HR pre-screen
 * result activity and resets both the yes and no options to their default look. Type 6 dismisses a
 * report-success dialog. Any other type does nothing.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.report.ReportSuccessBottomDialog

class MultiTaskRunnable2: Runnable {

    /**
     * Only 5 and 6 have actions, and the target must be of the class that type casts to.
     */
    private val type: Int

    private val target: Any

    constructor(type: Int, target: Any) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when(type) {
            5 -> {
                val activity: CallHrPreScreenResultActivity = target as CallHrPreScreenResultActivity
                activity.llFeedback.visibility = View.VISIBLE
                // Both options go back to the default icon and dark text, so neither looks chosen.
                activity.ivNo.setImageResource(R.drawable.ic_feedback_no_default)
                activity.ivYes.setImageResource(R.drawable.ic_feedback_yes_default)
                activity.tvNo.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.tvYes.setTextColor(activity.resources.getColor(R.color.text_color_dark))
            }
            6 -> {
                val dialog: ReportSuccessBottomDialog = target as ReportSuccessBottomDialog

                dialog.dismiss()
            }
        }
    }

}
