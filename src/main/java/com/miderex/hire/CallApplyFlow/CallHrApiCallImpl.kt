/*
 * On a successful call-HR request, opens the shared call-HR success screen for the job. It passes
 * the activity's callHistoryId, plus the WhatsApp text, WhatsApp and call-HR flags and success
 * message from the blocker response given at construction.
 */
package com.miderex.hire.CallApplyFlow

import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore

import org.json.JSONObject

class CallHrApiCallImpl(
    private val activity: CallHrPreScreenResultActivity,
    private val jobId: String,
    private val blockerResponse: BlockerResponse,
    store: DataStore
) : CallHrApiCall(activity, store) {
    override fun onCallSuccess(jsonObject: JSONObject) {
        CommonActivity.openCallHrSuccessScreen(
            activity,
            jobId,
            activity.callHistoryId,
            blockerResponse.whatsappTxt,
            blockerResponse.enableWhatsapp,
            blockerResponse.appliedSuccessMsg,
            blockerResponse.enableCallHr
        )
    }
}
