/*
 * Handles the WhatsApp API reply for the job details screen. ErrorCode 301, or any reply whose
 * EnableWhatsapp is not "1", shows the no-call alert; otherwise WhatsApp opens to the HR number
 * with the job's WhatsApp text.
 */
package com.miderex.hire.jobs

import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class JobWhatsAppApiCall(private val activity: JobDetailsActivity, dataStore: DataStore) :
    WhatsAppApiCall(activity, dataStore) {
    override fun onWhatsAppSuccess(jsonObject: JSONObject) {
        if (jsonObject.optString("ErrorCode") == "301") {
            NativeUtils.showNoCallAlert(activity, jsonObject)
        } else {
            // A missing key gives an empty string here, so such a reply also ends in the no-call
            // alert.
            if (jsonObject.optString("EnableWhatsapp").equals(
                    "1", true
                )
            ) {
                val HRPhone = activity.getHrPhoneNumber()
                CommonActivity.openWhatsAppContact(activity, HRPhone, activity.jobDetails.whatsappTxt)
            } else {
                NativeUtils.showNoCallAlert(activity, jsonObject)
            }
        }
    }
}
