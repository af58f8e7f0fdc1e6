/*
 * Adapts the shared SkillJobsAdapter for the completed-stamp screen. The apply, employer and share
 * overrides have empty bodies, so those actions do nothing here, and only opening a job does any
 * work. That path logs an analytics event against the owning StampCompletedActivity, stores the
 * row position in Constants.job_Desc_Position and starts JobDetailsActivity.
 */
package com.miderex.hire.NewSkills

import android.content.Context
import android.content.Intent
import com.miderex.hire.adapters.SkillJobsAdapter
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.StoriesLoadingView

class StampCompletedJobAdapter(
    private val activity: StampCompletedActivity,
    context: Context,
    jobList: ArrayList<JobResponse.RecommendedJob>
) : SkillJobsAdapter(jobList,context ) {

    override fun onApplyClick(
        jobId: String,
        distance: String,
        jobTitle: String,
        btnType: String,
        position: Int
    ) {

    }

    override fun onEmployerClick(
        clientId: String,
        clientName: String,
        clientType: String,
        imageView: StoriesLoadingView
    ) {

    }

    override fun onShareJob(jobLink: String, designation: String) {

    }

    override fun openJobDescription(jobId: String, position: Int) {
        CommonActivity.logAnalyticsEvent(
            "SkillPage_Completed_Stamp_Job",
            "Button_Click",
            "Clicks",
            activity
        )
        // The tapped row's position is written to a shared static field before the details screen
        // starts.
        Constants.job_Desc_Position = position
        val jobDescIntent = Intent(context, JobDetailsActivity::class.java)
        jobDescIntent.putExtra("JOBID", jobId)
        // ANSWER_PAGE and PAGETYPE both carry the same "certificate_detail" value.
        jobDescIntent.putExtra("ANSWER_PAGE", "certificate_detail")
        jobDescIntent.putExtra("PAGETYPE", "certificate_detail")
        context.startActivity(jobDescIntent)
    }
}
