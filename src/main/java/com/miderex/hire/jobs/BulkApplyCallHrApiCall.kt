/*
 * Runs after a successful call HR request for a bulk job. The job is marked applied, the
 * similar-jobs adapter is refreshed, and the button view is hidden once the whole bulk list is
 * applied.
 */
package com.miderex.hire.jobs

import android.view.View
import android.widget.TextView
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class BulkApplyCallHrApiCall(private val activity: JobConfirmationActivity, private val jobs: SimilarJobs.Jobs,
                             private val view: TextView, store: DataStore) : CallHrApiCall(activity, store) {
    override fun onCallSuccess(response: JSONObject) {
        activity.showToastApply("Job Applied Successfully")
        jobs.bulkApplied = "1"
        // the adapter is lateinit and is only refreshed once it has been set up
        try {
            activity.jdSimilarJobsAdapter?.notifyDataSetChanged()
        } catch (e: UninitializedPropertyAccessException) {
        }
        val numjobs = activity.bulkJobsArr.size
        var jobFound = false
        // With three bulk jobs flagged "1", "0", "1", the loop stops at the second and jobFound
        // stays false. With all three flagged "1", the view is hidden.
        for (i in 0 until numjobs) {
            jobFound = activity.bulkJobsArr.get(i).bulkApplied == "1"
            if (!jobFound) break
        }
        if (jobFound) {
            view.visibility = View.GONE
        }
    }
}
