/*
 * Handles a click on one RecyclerView row: kind picks which adapter class the adapter is cast to,
 * and position names the row. Kind 0 claims the row's reward card. Kind 1 and every other kind log
 * an analytics event and copy the job's name, client, salary and banner image into the static
 * fields of the Constants.FASTRACK_JOB companion. They then open FastrackOfferActivity or
 * MyJobDetailActivity with the job id. Those companion fields are global and every such click
 * overwrites them, so they hold the last clicked job.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.ActiveCardAdapter
import com.miderex.hire.adapters.JobListJobAdapter
import com.miderex.hire.adapters.SearchJobAdapter
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

/**
 * position is fixed when the listener is created and indexes the list as it stands at click time;
 * kind must match the adapter's real class or the cast throws ClassCastException.
 */
class AdapterItemClickListener10(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activeCardAdapter = adapter as ActiveCardAdapter
                val filterActiveItemList = activeCardAdapter.items
                // Only the card id is passed; the adapter itself does the claiming.
                activeCardAdapter.claimRewardCard(filterActiveItemList.get(position).cardId)
            }
            1 -> {
                val jobListJobAdapter = adapter as JobListJobAdapter
                // An empty job list makes the click do nothing: no event, no field updates and no
                // navigation.
                if (jobListJobAdapter.jobItems.size > 0) {
                    CommonActivity.logAnalyticsEvent(
                        "JobList_TrackStatus",
                        "button",
                        "clicks",
                        jobListJobAdapter.activityContext
                    )
                    // The fields are written before startActivity, so they already hold this job
                    // when the new screen starts.
                    val companion: Constants.FASTRACK_JOB.Companion = Constants.FASTRACK_JOB.Companion
                    companion.JOBNAME = jobListJobAdapter.jobItems.get(position).jobName
                    companion.JOBCOMP = jobListJobAdapter.jobItems.get(position).client
                    companion.JOBSALARY = jobListJobAdapter.jobItems.get(position).salaryTo
                    companion.JOBBANNER = jobListJobAdapter.jobItems.get(position).categoryImage
                    // The comparison ignores case, so both "Y" and "y" take the fast-track path;
                    // any other value opens the job detail screen.
                    if (jobListJobAdapter.jobItems.get(position).isFT.equals(
                            "Y",
                            true
                        )
                    ) {
                        val intent: Intent =
                            Intent(jobListJobAdapter.activityContext, FastrackOfferActivity::class.java)
                        // The job id travels under FASTRACK_OFFER_JOB here and under MY_JOB_ID in
                        // the other branch, so each destination gets its own key.
                        intent.putExtra(
                            "FASTRACK_OFFER_JOB",
                            jobListJobAdapter.jobItems.get(position).jobId
                        )
                        jobListJobAdapter.activityContext.startActivity(intent)
                    } else {
                        val intent2: Intent =
                            Intent(jobListJobAdapter.activityContext, MyJobDetailActivity::class.java)
                        intent2.putExtra(
                            "MY_JOB_ID",
                            jobListJobAdapter.jobItems.get(position).jobId
                        )
                        jobListJobAdapter.activityContext.startActivity(intent2)
                    }
                }
            }
            else -> {
                val searchJobAdapter = adapter as SearchJobAdapter
                // Same steps as kind 1, but for SearchJobAdapter: it reads items and context
                // instead of jobItems and activityContext, and it logs SearchList_TrackStatus.
                if (searchJobAdapter.items.size > 0) {
                    CommonActivity.logAnalyticsEvent(
                        "SearchList_TrackStatus",
                        "button",
                        "clicks",
                        searchJobAdapter.context
                    )
                    val companion2: Constants.FASTRACK_JOB.Companion = Constants.FASTRACK_JOB.Companion
                    companion2.JOBNAME = searchJobAdapter.items.get(position).jobName
                    companion2.JOBCOMP = searchJobAdapter.items.get(position).client
                    companion2.JOBSALARY = searchJobAdapter.items.get(position).salaryTo
                    companion2.JOBBANNER = searchJobAdapter.items.get(position).categoryImage
                    if (searchJobAdapter.items.get(position).isFT.equals(
                            "Y",
                            true
                        )
                    ) {
                        val intent3: Intent =
                            Intent(searchJobAdapter.context, FastrackOfferActivity::class.java)
                        intent3.putExtra(
                            "FASTRACK_OFFER_JOB",
                            searchJobAdapter.items.get(position).jobId
                        )
                        searchJobAdapter.context.startActivity(intent3)
                    } else {
                        val intent4: Intent =
                            Intent(searchJobAdapter.context, MyJobDetailActivity::class.java)
                        intent4.putExtra(
                            "MY_JOB_ID",
                            searchJobAdapter.items.get(position).jobId
                        )
                        searchJobAdapter.context.startActivity(intent4)
                    }
                }
            }
        }
    }
}
