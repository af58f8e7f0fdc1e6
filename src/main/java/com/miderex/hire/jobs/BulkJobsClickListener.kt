/*
 * Handles button taps on bulk job cards of the confirmation screen: each tap logs an analytics
 * event, then passes the job to a new API call object built with the activity and its data store.
 */
package com.miderex.hire.jobs

import android.widget.TextView
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.CommonActivity

class BulkJobsClickListener(private val jobActivity: JobConfirmationActivity, private val bulkTextView: TextView) : JdSimilarJobsAdapter.onRecycleClickListener {
    override fun onWhatsAppHrClick(job: SimilarJobs.Jobs) {
        CommonActivity.logAnalyticsEvent("Bulk_WhatsApp", "button", "clicks", jobActivity)
        // The request carries the activity's jobId rather than the tapped job's id.
        BulkWhatsAppApiCall(jobActivity, job, jobActivity.dataStore).onWhatsAppClick(jobActivity.jobId, "", "callhr_prescreen_bulk", "")
    }
    override fun onApplyClick(job: SimilarJobs.Jobs) {
        // actionFlag "0" sends the call-HR apply request and any other value a plain apply. Both
        // take the first HR's employee id, so hrArray needs a non-null first entry.
        if (job.actionFlag == "0") {
            CommonActivity.logAnalyticsEvent("Bulk_CallHR", "button", "clicks", jobActivity)
            val bulkCallHrApiCall = BulkApplyCallHrApiCall(jobActivity, job, bulkTextView, jobActivity.dataStore)
            bulkCallHrApiCall.onCallHrApiCall(job.jobId, job.hrArray[0]!!.employeeId, "bulk_apply_single")
        } else {
            CommonActivity.logAnalyticsEvent("Bulk_Apply", "button", "clicks", jobActivity)
            val bulkApplyCall = BulkApplyApiCall(jobActivity, job, bulkTextView, jobActivity.dataStore)
            bulkApplyCall.onApplyCall(job.jobId, job.hrArray[0]!!.employeeId, "bulk_apply_single")
        }
    }
    /**
     * Row taps are ignored here.
     */
    override fun onItemClick(position: Int) {}
    override fun onCallHrClick(job: SimilarJobs.Jobs) {
        CommonActivity.logAnalyticsEvent("Bulk_Call", "button", "clicks", jobActivity)
        val bulkCallHrClickApiCall = BulkCallHrApiCall(jobActivity, job, jobActivity.dataStore)
        bulkCallHrClickApiCall.onCallHrApiCall(job.jobId, job.hrArray[0]!!.employeeId, "bulk_callhr_single")
    }
}
