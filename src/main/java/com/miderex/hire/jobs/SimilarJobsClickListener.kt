package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

/**
 * Similar-job card clicks for the job confirmation screen (with the whole SimilarJobs reply) and for
 * the job details screen (with its list of jobs); the constructor used tells which.
 */
class SimilarJobsClickListener private constructor(
    private val jobActivity: JobConfirmationActivity?,
    private val similarJobs: SimilarJobs?,
    private val activity: JobDetailsActivity?,
    private val similarJobsList: ArrayList<SimilarJobs.Jobs>
) : JdSimilarJobsAdapter.onRecycleClickListener {

    constructor(jobActivity: JobConfirmationActivity, similarJobs: SimilarJobs) :
        this(jobActivity, similarJobs, null, ArrayList())

    constructor(activity: JobDetailsActivity, similarJobs: ArrayList<SimilarJobs.Jobs>) :
        this(null, null, activity, similarJobs)

    /**
     * WhatsApp and call-HR buttons do nothing for similar jobs.
     * The WhatsApp, apply and call actions on similar-job cards do nothing on the details screen.
     */
    override fun onWhatsAppHrClick(job: SimilarJobs.Jobs) {}
    override fun onApplyClick(job: SimilarJobs.Jobs) {
        val jobActivity = jobActivity ?: return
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
        if (activity != null) {
            // Opens a new JobDetailsActivity for the tapped job through refreshIntent, so this screen
            // gets its result.
            val intent = Intent(activity, JobDetailsActivity::class.java)
            intent.putExtra("JOBID", similarJobsList.get(position).jobId)
            intent.putExtra("PAGETYPE", "jd")
            intent.putExtra("ANSWER_PAGE", "jd")
            activity.refreshIntent.launch(intent)
            return
        }
        val jobActivity = jobActivity ?: return
        val intent = Intent(jobActivity, JobDetailsActivity::class.java)
        intent.putExtra("PAGETYPE", "after_apply")
        intent.putExtra("ANSWER_PAGE", "jd")
        // position indexes similarJobs.similarJobs, which must be in the same order as the
        // adapter's rows.
        intent.putExtra("JOBID", similarJobs!!.similarJobs[position].jobId)
        jobActivity.startActivity(intent)
        jobActivity.needsReload = true
    }

    override fun onCallHrClick(job: SimilarJobs.Jobs) {}
}
