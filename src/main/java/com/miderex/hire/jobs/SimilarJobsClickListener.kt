package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

class SimilarJobsClickListener(private val jobActivity: JobConfirmationActivity, private val similarJobs: SimilarJobs) : JdSimilarJobsAdapter.onRecycleClickListener {
    /**
     * WhatsApp and call-HR buttons do nothing for similar jobs.
     */
    override fun onWhatsAppHrClick(job: SimilarJobs.Jobs) {}
    override fun onApplyClick(job: SimilarJobs.Jobs) {
        CommonActivity.logAnalyticsEvent("ApplySuccess_Similar_Call", "button", "clicks", jobActivity)
        // These shared fields carry the chosen job to the screens after the blocker and
        // prescreening check, so they are set before that call.
        Constants.FASTRACK_JOB.JOBNAME = job.jobName
        Constants.FASTRACK_JOB.JOBCOMP = job.client
        Constants.FASTRACK_JOB.JOBSALARY = job.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = job.categoryImage
        jobActivity.getBlockerAndPrescreeningData(job.jobId, job.distance, job.actionFlag, "N")
    }

    override fun onItemClick(position: Int) {
        val intent = Intent(jobActivity, JobDetailsActivity::class.java)
        intent.putExtra("PAGETYPE", "after_apply")
        intent.putExtra("ANSWER_PAGE", "jd")
        // position indexes similarJobs.similarJobs, which must be in the same order as the
        // adapter's rows.
        intent.putExtra("JOBID", similarJobs.similarJobs[position].jobId)
        jobActivity.startActivity(intent)
        jobActivity.hasInteracted = true
    }

    override fun onCallHrClick(job: SimilarJobs.Jobs) {}
}
