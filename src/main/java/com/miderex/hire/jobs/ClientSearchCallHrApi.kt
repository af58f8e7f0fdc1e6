/*
 * Handles the success response of the call-HR request from the client search screen. It copies the
 * popup content and flags into ClientSearchActivity, then picks one of three outcomes. The icon,
 * message, heading and flag fields are written first, so whichever screen opens next reads values
 * from this same response. An ErrorCode of 301 is checked before EnableCall, so it wins even when
 * EnableCall is Y.
 */
package com.miderex.hire.jobs

import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class ClientSearchCallHrApi(
    private val activity: ClientSearchActivity,
    dataStore: DataStore
) : CallHrApiCall(activity, dataStore) {

    override fun onCallSuccess(jsonObject: JSONObject) {
        Glide.with(activity.applicationContext)
            .load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
            .into(activity.ivNiteIcon)
        activity.tvCallAlert.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
        activity.tvCallAlertHeading.text = NativeUtils.checkNullData(jsonObject.optString("heading"))
        activity.jobQuestionId = NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))
        activity.callBasedJobFlag = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
        activity.enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))

        // For error code 301, the response message becomes appliedSuccessMsg and the apply success
        // screen opens with the jobQuestionId just read.
        if (jsonObject.optString("ErrorCode") == "301") {
            CommonActivity.logAnalyticsEvent("ClientList_CallHr_Failure_Similar", "button", "clicks", activity)
            activity.appliedSuccessMsg = NativeUtils.checkNullData(jsonObject.optString("Message"))
            activity.openApplySuccessScreen(activity.jobQuestionId)
        } else if (jsonObject.optString("EnableCall").equals("Y", true)) {
            CommonActivity.logAnalyticsEvent("ClientList_CallHr_Success", "button", "clicks", activity)
            CommonActivity.openCallHrSuccessScreen(
                activity,
                activity.jobId,
                activity.hrNumber,
                activity.whatsAppText,
                activity.jobQuestionId,
                activity.appliedSuccessMsg,
                activity.buttonType
            )
        } else {
            // Any other response swaps the call-HR popup for the no-call popup.
            CommonActivity.logAnalyticsEvent("ClientList_CallHr_Failure", "button", "clicks", activity)
            activity.llCallHrPopup.visibility = View.GONE
            activity.llNoCallPopUp.visibility = View.VISIBLE
        }
    }
}
