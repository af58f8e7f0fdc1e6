/*
 * Runs after a call HR success for a bulk job and checks EnableCall in the reply. "Y", in any
 * case, opens the redirect dialog, whose start button dials the job's first HR. Any other value
 * shows the no-call alert built from the reply.
 */
package com.miderex.hire.jobs

import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class BulkCallHrApiCall(private val activity: JobConfirmationActivity, private val jobs: SimilarJobs.Jobs, store: DataStore?) : CallHrApiCall(activity, store!!) {

    override fun onCallSuccess(response: JSONObject) {
        if (response.optString("EnableCall").equals("Y", ignoreCase = true)) {
            CommonActivity.showCallHrRedirectDialog(activity, BulkCallHrRedirectStart(jobs, activity), true)
        } else {
            NativeUtils.showNoCallAlert(activity, response)
        }
    }
}
