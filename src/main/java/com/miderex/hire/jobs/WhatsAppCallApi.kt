/*
 * On a successful WhatsApp reply, an EnableWhatsapp of "1" or "Y" in any case opens a WhatsApp
 * chat with the activity's HR number and text. Any other value shows the no-call alert with the
 * reply.
 */
package com.miderex.hire.jobs

import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class WhatsAppCallApi(private val jobActivity: JobConfirmationActivity, dataStore: DataStore) : WhatsAppApiCall(jobActivity, dataStore) {
    override fun onWhatsAppSuccess(jsonObject: JSONObject) {
        if (jsonObject.optString("EnableWhatsapp").equals("1", true) || jsonObject.optString("EnableWhatsapp").equals("Y", true)) {
            CommonActivity.openWhatsAppContact(jobActivity, jobActivity.hrNumber, jobActivity.whatsAppText)
        } else {
            NativeUtils.showNoCallAlert(jobActivity, jsonObject)
        }
    }
}
