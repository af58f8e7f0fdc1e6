/*
 * Handles a WhatsApp request for a bulk job. When EnableWhatsapp is "Y" or "1", in any case, it
 * opens a WhatsApp chat with the job's first HR number and the activity's prepared text. Otherwise
 * it shows the no-call alert built from the reply.
 */
package com.miderex.hire.jobs

import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class BulkWhatsAppApiCall(private val activity: JobConfirmationActivity, private val jobs: SimilarJobs.Jobs, store: DataStore?) : WhatsAppApiCall(activity, store!!) {

    override fun onWhatsAppSuccess(response: JSONObject) {

        if (response.optString("EnableWhatsapp").equals("Y", ignoreCase = true) || response.optString("EnableWhatsapp").equals("1", ignoreCase = true)) {
            CommonActivity.openWhatsAppContact(activity, jobs.hrArray[0]!!.phoneNumber,
                    activity.whatsAppText)
        } else {
            NativeUtils.showNoCallAlert(activity, response)
        }
    }
}
