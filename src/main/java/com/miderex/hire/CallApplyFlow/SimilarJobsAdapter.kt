/*
 * Connects the similar-jobs list to the result activity. Applying stores the job's details in
 * shared constants and reruns the blocker and pre-screening check for that job. Tapping a job
 * opens its details and closes this screen.
 */
package com.miderex.hire.CallApplyFlow

import android.content.Intent
import com.miderex.hire.adapters.SimilarJobAfterApplyAdapter
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

class SimilarJobsAdapter(private val activity: CallHrPreScreenResultActivity, jobs: ArrayList<SimilarJobs.Jobs>) : SimilarJobAfterApplyAdapter(jobs, activity) {
    /**
     * The FASTRACK_JOB fields are global and are set before getBlockerAndPrescreeningData runs, so
     * later readers see this job's name, company, salary and banner.
     */
    override fun onApplyClick(job: SimilarJobs.Jobs) {
        CommonActivity.logAnalyticsEvent("ApplySuccess_Similar_Call", "button", "clicks", context)
        Constants.FASTRACK_JOB.JOBNAME = job.jobName
        Constants.FASTRACK_JOB.JOBCOMP = job.client
        Constants.FASTRACK_JOB.JOBSALARY = job.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = job.categoryImage
        activity.getBlockerAndPrescreeningData(job.jobId, job.distance, job.actionFlag, "N")
    }


    override fun onSimilarJobClick(job: SimilarJobs.Jobs) {
        CommonActivity.logAnalyticsEvent("ApplySuccess_Similar_JD", "button", "clicks", context)
        Intent(context, JobDetailsActivity::class.java).run {
            putExtra("PAGETYPE", "after_apply")
            putExtra("ANSWER_PAGE", "jd")
            putExtra("JOBID", job.jobId)
            context.startActivity(this)
        }
        // finish() runs right after startActivity, so pressing back from the job details does not
        // return to this result screen.
        activity.finish()
    }

}
