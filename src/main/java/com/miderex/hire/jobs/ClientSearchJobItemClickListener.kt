/*
 * Routes list item taps on the client search screen. Call-HR taps go straight to the activity's
 * ApplyJobClick, while an item tap records the position and opens JobDetailsActivity in
 * normal-apply mode for that job id.
 */
package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.utility.Constants

class ClientSearchJobItemClickListener(private val activity: ClientSearchActivity) :
    NewJobListAdapter.onItemClickListerner {
    override fun viewAllClick() {
    }

    override fun onCallHrClick(
        jobId: String,
        distance: String,
        jobTitle: String,
        btnType: String,
        jobPosition: Int
    ) {
        // Unlike the adapter's onApplyClick, this does not update clickedJobPosition; the position
        // is only passed along as an argument.
        activity.ApplyJobClick(jobId, distance, jobTitle, btnType, jobPosition)
    }

    override fun onClick(
        jobId: String,
        distance: String,
        jobTitle: String,
        btnType: String,
        position: Int
    ) {
        Constants.callPageType = "normal_apply"
        Constants.job_Desc_Position = position
        activity.clickedJobPosition = position
        val intent = Intent(activity, JobDetailsActivity::class.java)
        intent.putExtra("PAGETYPE", "normal_apply")
        intent.putExtra("ANSWER_PAGE", "jd")
        intent.putExtra("JOBID", jobId)
        activity.startActivity(intent)
    }
}
