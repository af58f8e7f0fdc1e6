/*
 * Parses the similar jobs reply. When success is "Y" in any case, a non-empty list is shown
 * through setSimilarJobsList and an empty one advances to the next widget. Other success values
 * and failures are ignored.
 */
package com.miderex.hire.jobs

import unnamed.GsonFactory
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.SimilarJobs

class SimilarJobsCallback(private val activity: JobConfirmationActivity) : HeptagonCallBack {

    override fun onSuccess(result: String) {
        val similarJobs = GsonFactory.newGson(result, "data")
                .fromJson<SimilarJobs>(NativeUtils.getJsonReader(result), SimilarJobs::class.java)
        if (similarJobs.success.equals("Y", ignoreCase = true)) {
            if (similarJobs.similarJobs.size > 0) {
                activity.setSimilarJobsList(similarJobs)
            } else {
                activity.advanceWidget()
            }
        }
    }

    override fun onFailure(result: String) {
    }
}
