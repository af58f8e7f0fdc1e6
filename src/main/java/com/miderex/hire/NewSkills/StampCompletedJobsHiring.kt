/*
 * Connects the HiringJobs lookup to StampCompletedActivity: with no jobs the activity's jobs
 * section is hidden, and with jobs it is shown and the list goes to setSkillRelatedJobs for
 * display.
 */
package com.miderex.hire.NewSkills

import android.content.Context
import android.view.View
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.DataStore

class StampCompletedJobsHiring(
    context: Context,
    private val activity: StampCompletedActivity,
    dataStore: DataStore,
) : HiringJobs(context, dataStore) {

    override fun onNoJobsAvailable() {
        activity.jobsLayout.visibility = View.GONE
    }

    override fun onJobsAvailable(jobArr: ArrayList<JobResponse.RecommendedJob>) {
        activity.jobsLayout.visibility = View.VISIBLE
        activity.setSkillRelatedJobs(context, jobArr)
    }
}
