/*
 * Reacts to a successful single-job apply from the bulk list: it shows a toast, marks the job
 * applied, refreshes the adapter, and hides the bulk-apply view once all listed jobs are applied.
 */
package com.miderex.hire.CallApplyFlow

import android.view.View
import android.widget.TextView

import com.miderex.hire.CommonApiCall.ApplyApiCall
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.DataStore

import org.json.JSONObject

class ApplyCallApiImpl(
    private val activity: CallHrPreScreenResultActivity,
    private val jobs: SimilarJobs.Jobs?,
    private val listener: CallHrBulkJobAdapter,
    private val bulkApplyView: TextView,
    store: DataStore
) : ApplyApiCall(activity, store) {
    override fun onApplySuccess(jsonObject: JSONObject) {
        activity.showToastApply("Job Applied Successfully")
        jobs?.bulkApplied = "1"
        listener.notifyDataSetChanged()
        var flag = false
        // The flag ends true only if every entry is "1": [1,1,0] gives false, and an empty list
        // also gives false.
        for (i in activity.bulkJobs.indices) flag = (i == 0 || flag) && activity.bulkJobs[i].bulkApplied == "1"
        if (flag) bulkApplyView.visibility = View.GONE
    }
}
