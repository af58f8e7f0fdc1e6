/*
 * Handles the paged job search response for ClientSearchActivity. It parses the JSON into a
 * JobResponse, fills the activity's shared recommendedJobs list and refreshes both adapters that
 * display it. The pending flag it sets is what lets ClientSearchScrollListener request the next
 * page.
 */
package com.miderex.hire.jobs

import android.app.Dialog
import android.view.View
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.Constants

class ClientSearchJobsListCallBack(private val dialog: Dialog?, private val activity: ClientSearchActivity) : HeptagonCallBack {


    override fun onSuccess(data: String) {
        dialog?.dismiss()
        val gson = Gson()
        val jobResponse: JobResponse? =
            gson.fromJson(NativeUtils.getJsonReader(data), JobResponse::class.java)
        // A null response, or a success field that does not match the success constant (compared
        // ignoring case), leaves the list untouched; only the dialog is dismissed.
        if (jobResponse != null && jobResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            // Page 1 starts a fresh result set, while later pages append to the jobs already
            // shown.
            if (activity.page == 1)
                activity.recommendedJobs.clear()
            val jobList: ArrayList<JobResponse.RecommendedJob> = jobResponse.recommendedJobList!!
            if(jobList.size > 0) {
                activity.llNoSearchJobs.visibility = View.GONE
                activity.recommendedJobs.addAll(jobList)
                activity.jobAdapter?.notifyDataSetChanged()
                activity.jobNewAdapter?.notifyDataSetChanged()
                activity.tvResultCount.text = StringBuilder("").append(jobResponse.count)
                    .append(' ').append(activity.getString(R.string.results)).toString()
                // More pages remain while fewer jobs are held than the server's total count. For
                // example, 20 of 45 keeps the flag true, and 45 of 45 sets it false.
                activity.isSpeakWithHrPending = !(activity.recommendedJobs.size >= jobResponse.count)
                activity.tvResultCount.visibility = View.GONE
            }else{
                activity.llNoSearchJobs.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A failed request empties the list and shows the no-results view, whichever page was asked
     * for.
     */
    override fun onFailure(error: String) {
        dialog?.dismiss()
        activity.recommendedJobs?.clear()
        activity.jobAdapter?.notifyDataSetChanged()
        activity.jobNewAdapter?.notifyDataSetChanged()
        activity.llJobResult.visibility = View.GONE
        activity.llNoSearchJobs.visibility = View.VISIBLE
    }

}
