/*
 * Handles clicks for two job-list adapters. Type 0 stores the clicked job's details in shared
 * constants and then starts the apply flow. Any other type shares the job's link and name.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.adapters.JobListJobAdapter
import com.miderex.hire.adapters.SearchJobAdapter
import com.miderex.hire.utility.Constants

/**
 * position is fixed when the listener is made, so it must still be a valid index into items when
 * the click happens.
 */
class ListItemClickListener3(val adapter: RecyclerView.Adapter<*>, val position: Int, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val jobAdapter = adapter as JobListJobAdapter
                // This runs even when the list is empty, so the page type is set on every click.
                Constants.callPageType = "job_list"
                if (jobAdapter.items.size > 0) {
                    // These shared values are set before onApplyClick runs, so they hold this
                    // job's data during that call.
                    Constants.FASTRACK_JOB.JOBNAME = jobAdapter.items[position].jobName
                    Constants.FASTRACK_JOB.JOBCOMP = jobAdapter.items[position].client
                    Constants.FASTRACK_JOB.JOBSALARY = jobAdapter.items[position].salaryTo
                    Constants.FASTRACK_JOB.JOBBANNER = jobAdapter.items[position].categoryImage
                    // jobId and distance are converted to strings, and the position is passed
                    // through unchanged.
                    jobAdapter.onApplyClick(jobAdapter.items[position].jobId.toString(), jobAdapter.items[position].distance.toString(),
                        jobAdapter.items[position].jobName, jobAdapter.items[position].jobStatus, position)
                }
            }
            else -> {
                val searchAdapter = adapter as SearchJobAdapter
                if (searchAdapter.items.size > 0) {
                    searchAdapter.onShareJob(searchAdapter.items[position].jobLink, searchAdapter.items[position].jobName)
                }
            }
        }
    }
}
