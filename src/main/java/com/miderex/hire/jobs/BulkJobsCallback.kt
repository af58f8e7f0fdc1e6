/*
 * Parses the bulk jobs reply with a Gson built from the reply and the "data" key. A "Y" success
 * with at least one job passes the result to the activity. An empty list advances to the next
 * widget instead. Other success values and failures do nothing.
 */
package com.miderex.hire.jobs

import unnamed.GsonFactory
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.SimilarJobs

class BulkJobsCallback(private val activity: JobConfirmationActivity) : HeptagonCallBack {

    override fun onSuccess(result: String) {
        val bulkJobs = GsonFactory.newGson(result, "data")
                .fromJson<SimilarJobs>(NativeUtils.getJsonReader(result), SimilarJobs::class.java)
        if (bulkJobs.success.equals("Y", ignoreCase = true)) {
            if (bulkJobs.similarJobs.size > 0) {
                activity.setBulkJobs(bulkJobs)
            } else {
                activity.advanceWidget()
            }
        }
    }

    override fun onFailure(result: String) {
    }
}
