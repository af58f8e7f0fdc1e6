/*
 * Handles a successful call-HR request made from the bulk list: it shows a toast, marks that job
 * applied, refreshes the adapter and hides the bulk-apply view when every listed job is applied.
 */
package com.miderex.hire.CallApplyFlow

import android.view.View
import android.widget.TextView

import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.DataStore

import org.json.JSONObject

class CallHrApiCallFromBulk(
    private val activity: CallHrPreScreenResultActivity,
    private val jobs: SimilarJobs.Jobs?,
    private val listener: CallHrBulkJobAdapter,
    private val bulkApplyView: TextView,
    store: DataStore
) : CallHrApiCall(activity, store) {
    override fun onCallSuccess(jsonObject: JSONObject) {
        activity.showToastApply("Job Applied Successfully")
        jobs?.bulkApplied = "1"
        listener.notifyDataSetChanged()
        // Seeding the flag with isNotEmpty keeps the view shown for an empty list; [1,1] ends true
        // and [1,0] ends false.
        var flag = activity.bulkJobs.isNotEmpty()
        for (i in activity.bulkJobs.indices) flag = flag && activity.bulkJobs[i].bulkApplied == "1"
        if (flag) bulkApplyView.visibility = View.GONE
    }
}
