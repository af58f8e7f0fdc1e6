/*
 * Toggles the matching-jobs list on a CallHrPreScreenResultActivity between shown and hidden,
 * switching the button label between "View Jobs" and "Hide Jobs". When the activity's
 * pendingStatus is "1", every bulk job is also marked applied and the adapter is told to redraw.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity

class ViewJobsToggleListener(
    private val tvViewJobs: TextView,
    private val rvJobsMatching: RecyclerView,
    private val activity: CallHrPreScreenResultActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            if (tvViewJobs.text.equals("View Jobs")) {
                tvViewJobs.text = "Hide Jobs"
                rvJobsMatching.visibility = View.VISIBLE
            } else {
                rvJobsMatching.visibility = View.GONE
                tvViewJobs.text = "View Jobs"
            }
            // The marking runs on every click, whether the list was just shown or hidden.
            if (activity.pendingStatus == "1") {
                val size: Int = activity.bulkJobs.size
                for (i in 0 until size) {
                    activity.bulkJobs[i].bulkApplied = "1"
                }
                activity.bulkAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }
}
