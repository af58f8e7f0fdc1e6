/*
 * Overrides the two result callbacks of HiringJobs to switch panels on
 * MyCertificateDetailActivity: an empty-state panel when no jobs come back, the job list
 * otherwise, with the loading frame hidden in both cases.
 */
package com.miderex.hire.NewSkills

import android.view.View
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.DataStore
import java.util.ArrayList

class CertificateHiringJobs(private val activity: MyCertificateDetailActivity, dataStore: DataStore) : HiringJobs(activity, dataStore) {
    override fun onNoJobsAvailable() {
        activity.whiteBackLayout.visibility = View.VISIBLE
        activity.jobLoadingFrame.visibility = View.GONE
        activity.jobsLayout.visibility = View.GONE
    }

    override fun onJobsAvailable(jobArr: ArrayList<JobResponse.RecommendedJob>) {

        activity.whiteBackLayout.visibility = View.GONE
        activity.jobLoadingFrame.visibility = View.GONE
        activity.jobsLayout.visibility = View.VISIBLE
        // The list layout is made visible before the recycler is filled, and each call installs a
        // fresh adapter.
        activity.setSkillRelatedJobs(activity, jobArr)
    }
}
