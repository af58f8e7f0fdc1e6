/*
 * Handles success of the bulk apply request. It sets the activity's pendingStatus to "1", shows a
 * green check with a success title and a count message, marks every job in bulkJobs applied,
 * refreshes the bulk adapter and hides the progress view.
 */
package com.miderex.hire.CallApplyFlow

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.miderex.hire.CommonApiCall.BulkApplyApiCall
import com.miderex.hire.R
import com.miderex.hire.utility.DataStore

import org.json.JSONObject


class BulkApplyApiCallImpl(
    private val activity: CallHrPreScreenResultActivity,
    private val statusIcon: ImageView,
    private val statusTitle: TextView,
    private val statusMessage: TextView,
    private val progressView: TextView,
    store: DataStore
) : BulkApplyApiCall(activity, store) {
    override fun onApplySuccess(jsonObject: JSONObject) {
        activity.pendingStatus = "1"
        statusIcon.setImageResource(R.drawable.icon_bulk_check_green)
        statusTitle.text = "Successfully Applied"
        // The count is the whole bulkJobs size, so 4 jobs gives "You have successfully applied for
        // 4 Jobs".
        statusMessage.text = StringBuilder("You have successfully applied for ")
            .append(activity.bulkJobs.size)
            .append(" Jobs")
            .toString()
        for (i in activity.bulkJobs.indices) activity.bulkJobs[i].bulkApplied = "1"
        activity.bulkAdapter.notifyDataSetChanged()
        progressView.visibility = View.GONE
    }
}
