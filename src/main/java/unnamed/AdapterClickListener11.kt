/*
 * Handles a click on one list row, and the adapter type depends on number. For the job list it
 * logs an analytics event, copies the clicked job's name, client, salary and banner into the
 * static Constants.FASTRACK_JOB fields, and then opens either the fast-track offer screen or the
 * job detail screen. For the filter header it passes the position to the adapter's callback to
 * clear it.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.dashboard.filters.FilterHeaderAdapter
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

// number selects the adapter: 0 for JobAdapter, anything else for FilterHeaderAdapter
class AdapterClickListener11(val adapter: RecyclerView.Adapter<*>, val position: Int, val number: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (number) {
            // An empty list skips everything, but a non-empty list still needs position to be
            // inside items.
            0 -> if ((adapter as JobAdapter).items.size > 0) {
                CommonActivity.logAnalyticsEvent("JobList_TrackStatus", "button", "clicks", adapter.context)
                // These static fields are overwritten on every job click; only the job id goes
                // into the intent.
                Constants.FASTRACK_JOB.JOBNAME = adapter.items.get(position).jobName
                Constants.FASTRACK_JOB.JOBCOMP = adapter.items.get(position).client
                Constants.FASTRACK_JOB.JOBSALARY = adapter.items.get(position).salaryTo
                Constants.FASTRACK_JOB.JOBBANNER = adapter.items.get(position).categoryImage
                // "Y" in any letter case, for example "y", opens the fast-track offer. Any other
                // value opens the job detail screen.
                if (adapter.items.get(position).isFT.equals("Y", ignoreCase = true)) {
                    val intent = Intent(adapter.context, FastrackOfferActivity::class.java)
                    intent.putExtra("FASTRACK_OFFER_JOB", adapter.items.get(position).jobId)
                    adapter.context.startActivity(intent)
                } else {
                    val intent = Intent(adapter.context, MyJobDetailActivity::class.java)
                    intent.putExtra("MY_JOB_ID", adapter.items.get(position).jobId)
                    adapter.context.startActivity(intent)
                }
            }

            else -> {}
        }
        // This runs after the first when, so number 0 does nothing more here.
        when (number) {
            0 -> {}
            else -> (adapter as FilterHeaderAdapter).callback.onClear(position)
        }
    }

}
