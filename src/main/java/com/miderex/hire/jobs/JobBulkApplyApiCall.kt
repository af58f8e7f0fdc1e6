/*
 * Finishes a bulk apply on the confirmation screen: on success it shows the applied count, hides
 * the progress text and marks the activity's bulk jobs as applied.
 */
package com.miderex.hire.jobs

import android.view.View
import android.widget.TextView
import com.miderex.hire.CommonApiCall.BulkApplyApiCall
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class JobBulkApplyApiCall(private val jobActivity: JobConfirmationActivity, private val bulkTextView: TextView, private val progressText: TextView, dataStore: DataStore) : BulkApplyApiCall(jobActivity, dataStore) {
    override fun onApplySuccess(jsonObject: JSONObject) {
        bulkTextView.text = StringBuilder("You have successfully applied for ").append(jobActivity.bulkJobsArr.size).append(" Jobs").toString()
        progressText.visibility = View.GONE
        // Each job gets bulkApplied "1" before the refresh below, which runs only when the adapter
        // exists.
        for (i in 0 until jobActivity.bulkJobsArr.size) {
            jobActivity.bulkJobsArr[i].bulkApplied = "1"
        }
        if (jobActivity.jdSimilarJobsAdapter != null) jobActivity.jdSimilarJobsAdapter!!.notifyDataSetChanged()
    }

}
