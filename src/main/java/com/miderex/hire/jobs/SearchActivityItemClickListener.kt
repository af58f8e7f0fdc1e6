/*
 * Routes taps from NewJobListAdapter rows on SearchActivity. A row tap opens JobDetailsActivity
 * for that job, and the call-HR button is passed on to the activity's own apply handler.
 */
package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.utility.Constants

class SearchActivityItemClickListener(
    private val activity: SearchActivity
) : NewJobListAdapter.onItemClickListerner {

    override fun onClick(
        jobId: String, distance: String, jobTitle: String,
        btnType: String, postition: Int
    ) {
        // The page type and position are written to the shared Constants and to the activity, as
        // well as being sent in the intent extras below.
        Constants.callPageType = "normal_apply"
        Constants.job_Desc_Position = postition
        activity.jobPosition = postition
        val intent = Intent(activity, JobDetailsActivity::class.java)
        intent.putExtra("PAGETYPE", "normal_apply")
        intent.putExtra("ANSWER_PAGE", "jd")
        intent.putExtra("JOBID", jobId)
        activity.startActivity(intent)
    }

    /**
     * Passes every argument unchanged to applyJobButtonClick, which is the same path
     * SearchActivityJobAdapter uses for its apply button.
     */
    override fun onCallHrClick(
        jobId: String, distance: String, jobTitle: String,
        btnType: String, jobPosition: Int
    ) {
        activity.applyJobButtonClick(
            jobId, distance, jobTitle,
            btnType, jobPosition
        )
    }

    override fun viewAllClick() { }

}
