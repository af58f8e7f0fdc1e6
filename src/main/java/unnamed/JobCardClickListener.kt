/*
 * Handles clicks on job cards and filter items, with the case chosen by kind. Kind 0 logs an
 * analytics event, writes the page type and position into Constants, and starts JobDetailsActivity
 * with the job id. Any other kind treats the adapter as a FilterItemsAdapter and passes the
 * clicked item to its callback.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.dashboard.filters.FilterItemsAdapter
import com.miderex.hire.dashboard.filters.FilterModel
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

class JobCardClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (kind) {
            0 -> {

                /**
                 * Key:      Job_Listing_Card_JD
                 * Description: Triggered when user clicks on job description
                 */
                (adapter as JobAdapter).run {
                    CommonActivity.logAnalyticsEvent("Job_Listing_Card_JD", "button", "clicks", context)
                    // Any exception while setting up or starting the activity is logged, and the
                    // click is otherwise dropped.
                    try {
                        // These shared static values are written before the activity starts and
                        // stay set after this click.
                        Constants.callPageType = "normal_apply"
                        Constants.job_Desc_Position = position
                        val i = Intent(context, JobDetailsActivity::class.java)
                        i.putExtra("PAGETYPE", "normal_apply")
                        i.putExtra("ANSWER_PAGE", "jd")
                         // When the list is empty, no JOBID extra is added but the activity still
                         // starts.
                         if (items.size > 0) {
                             i.putExtra("JOBID", items[position].jobId.toString())
                         }
                        context.startActivity(i)
                    } catch (e: Exception) {
                        Log.e("JobCardClickListener", "Unable to open job details", e)
                    }
                }
            }
            else -> {
                // Any kind other than 0 must come with a FilterItemsAdapter, or this cast throws.
                val filterAdapter = (adapter as FilterItemsAdapter)

                /**
                 * Don't call `onItemClick` if key is already selected by default...
                 */
                if (!filterAdapter.filteredList[position].isDefaultSelected)
                filterAdapter.callback.onItemClick(filterAdapter.filteredList[position])
            }
        }
    }
}
