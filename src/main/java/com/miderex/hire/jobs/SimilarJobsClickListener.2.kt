package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.models.SimilarJobs

class SimilarJobsClickListener(
    private val activity: JobDetailsActivity,
    private val similarJobs: ArrayList<SimilarJobs.Jobs>
) :
    JdSimilarJobsAdapter.onRecycleClickListener {
    override fun onItemClick(position: Int) {
        // Opens a new JobDetailsActivity for the tapped job through refreshIntent, so this screen
        // gets its result.
        val intent = Intent(activity, JobDetailsActivity::class.java)
        intent.putExtra("JOBID", similarJobs.get(position).jobId)
        intent.putExtra("PAGETYPE", "jd")
        intent.putExtra("ANSWER_PAGE", "jd")
        activity.refreshIntent.launch(intent)
    }

    /**
     * The WhatsApp, apply and call actions on similar-job cards do nothing here.
     */
    override fun onWhatsAppHrClick(job: SimilarJobs.Jobs) {

    }

    override fun onApplyClick(job: SimilarJobs.Jobs) {

    }

    override fun onCallHrClick(job: SimilarJobs.Jobs) {

    }
}
