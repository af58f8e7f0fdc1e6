/*
 * Handles a successful apply response for the call-HR pre-screen screen. It copies the message,
 * heading, icon and job flags from the JSON onto the activity, then chooses the next view.
 * ErrorCode "301" logs an analytics event and opens the job confirmation. Otherwise, a
 * JobActionButtonText of "call" in any letter case opens the confirmation, and any other value
 * hides the call-HR popup and shows the no-call popup.
 */
package com.miderex.hire.CallApplyFlow

import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.ApplyApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import java.util.Locale
import org.json.JSONObject

class ApplyJobApiCall(private val activity: CallHrPreScreenActivity,
                      dataStore: DataStore
) : ApplyApiCall(activity, dataStore) {

    override fun onApplySuccess(jsonObject: JSONObject) {
        activity.tvCallAlert.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
        activity.tvCallAlertHeading.text =
            NativeUtils.checkNullData(jsonObject.optString("heading"))
        activity.appliedSuccessMsg = NativeUtils.checkNullData(jsonObject.optString("Message"))
        activity.jobActionButtonText =
            NativeUtils.checkNullData(jsonObject.optString("JobActionButtonText"))
        activity.whatsAppEnable = NativeUtils.checkNullData(jsonObject.optString("JobEnableWhatsapp"))
        Glide.with(activity.applicationContext).load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
            .into(activity.ivNiteIcon)
        activity.callBasedJobFlag = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
        activity.enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))

        if (jsonObject.optString("ErrorCode") == "301") {
            CommonActivity.logAnalyticsEvent("JobList_Apply_Success_Similar", "button", "clicks", activity)

            // whatsAppEnable is assigned a few lines above, so those assignments must stay ahead
            // of this call, which reads it.
            activity.openJobConfirmation(activity.whatsAppEnable)
        } else {
            // The compare ignores case, so "Call" or "CALL" both lower to "call" and take this
            // branch.
            if (jsonObject.optString("JobActionButtonText").lowercase(Locale.getDefault()) == "call") {
                activity.ll_callhrpopup.visibility = View.GONE
                activity.openJobConfirmation(activity.whatsAppEnable)
            } else {
                activity.ll_callhrpopup.visibility = View.GONE
                activity.llNoCallPopUp.visibility = View.VISIBLE
            }
        }
    }
}
