/*
 * Handles the job search response for SearchActivity. The JSON is parsed into JobResponse and the
 * results are written into the activity's shared jobs list, which both adapters display. Page 1
 * replaces the list and later pages append to it. The result count decides whether more pages can
 * be requested. On failure the list is emptied and the no-results view is shown.
 */
package com.miderex.hire.jobs

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.Constants
import unnamed.GsonFactory

class SearchActivityJobsListCallback(
    private val dialog: Dialog,
    private val activity: SearchActivity
) : HeptagonCallBack {
    override fun onFailure(error: String) {
        dialog.dismiss()
        activity.jobs.clear()
        activity.jobAdapter?.notifyDataSetChanged()

        activity.jobNewAdapter?.notifyDataSetChanged()

        activity.llJobResult.visibility = View.GONE
        activity.llNoSearchJobs.visibility = View.VISIBLE
    }

    override fun onSuccess(data: String) {

        val jobResponseGson: JobResponse? =
            GsonFactory.create(dialog).fromJson(
                NativeUtils.getJsonReader(data),
                JobResponse::class.java
            )
        jobResponseGson?.run {
            if (success.equals(Constants.RESPONSE.SUCCESS, true)) {
                // Only the first page clears the list, so a later page requested by
                // SearchActivityScrollListener is appended below the earlier rows.
                if (activity.page == 1) {
                    activity.jobs.clear()
                }

                if (recommendedJobList.size > 0) {
                    activity.llNoSearchJobs.visibility = View.GONE
                    activity.llJobResult.visibility = View.VISIBLE
                    activity.jobs.addAll(recommendedJobList)
                    activity.jobAdapter?.notifyDataSetChanged()

                    activity.jobNewAdapter?.notifyDataSetChanged()

                    activity.tvResultCount.text = StringBuilder("")
                        .append(count).append(" ")
                        .append(activity.getString(R.string.results)).toString()
                    // Example: after two pages, jobs holds 20 and count is 45, so hasMorePages
                    // becomes true and the scroll listener may fetch page 3. At 45 of 45 it
                    // becomes false.
                    if (activity.jobs.size < count) {
                        activity.hasMorePages = true
                    } else {
                        activity.hasMorePages = false
                    }
                } else {
                    activity.llTrend.visibility = View.GONE
                    activity.llJobResult.visibility = View.GONE
                    activity.llNoSearchJobs.visibility = View.VISIBLE
                }
            }
        }
    }

}
