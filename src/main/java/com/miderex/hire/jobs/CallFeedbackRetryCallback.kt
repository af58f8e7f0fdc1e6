/*
 * Retry hook for the connectivity prompt; it repeats the call feedback request for the same job
 * id.
 */
package com.miderex.hire.jobs

import com.miderex.hire.utility.InternetCallBack

internal class CallFeedbackRetryCallback(private val activity: JobConfirmationActivity, private val jobId: String) : InternetCallBack {
    override fun onRetry() {
        activity.getCallFeedbackApi(jobId)
    }
}
