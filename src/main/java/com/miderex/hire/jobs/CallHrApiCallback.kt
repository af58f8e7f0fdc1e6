package com.miderex.hire.jobs

import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

/**
 * dataStore must be non-null; the !! throws before the call is set up.
 */
class CallHrApiCallback(private val activity: JobConfirmationActivity, private val jobId: String, private val hrId: String?,
                        private val response: BlockerResponse, dataStore: DataStore?) : CallHrApiCall(activity, dataStore!!) {
    override fun onCallSuccess(response1: JSONObject) {
        activity.callFlowStarted = true
        // The success screen uses the blocker response captured at construction, not the JSON from
        // this call.
        CommonActivity.openCallHrSuccessScreen(activity, jobId, hrId, response.whatsappTxt, response.enableWhatsapp, response.appliedSuccessMsg, response.enableCallHr)

    }
}
