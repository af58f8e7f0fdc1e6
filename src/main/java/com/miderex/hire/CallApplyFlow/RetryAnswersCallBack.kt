/*
 * Lets a connectivity retry re-run the activity's answer-saving request with the job id and
 * distance captured at construction.
 */
package com.miderex.hire.CallApplyFlow

import com.miderex.hire.utility.InternetCallBack

class RetryAnswersCallBack(
    private val activity: CallHrPreScreenActivity,
    private val jobId: String,
    private val distance: String
) : InternetCallBack {
    override fun onRetry() {
        activity.saveAnswersApi(
            jobId,
            distance
        )
    }
}
