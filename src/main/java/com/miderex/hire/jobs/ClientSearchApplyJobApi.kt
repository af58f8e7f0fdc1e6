/*
 * Fills ClientSearchActivity's call-alert views and flags from a successful apply reply, then
 * chooses whether to open the success screen or show the no-call popup.
 */
package com.miderex.hire.jobs

import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.ApplyApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class ClientSearchApplyJobApi(var activity: ClientSearchActivity, dataStore: DataStore) :
    ApplyApiCall(activity, dataStore) {


    /**
     * Each text value passes through NativeUtils.checkNullData first. The fields are set before
     * branching, so openApplySuccessScreen receives jobQuestionId as just stored from
     * EnableWhatsapp.
     */
    override fun onApplySuccess(jsonObject: JSONObject) {
        activity.run {
            tvCallAlert.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
            tvCallAlertHeading.text = NativeUtils.checkNullData(jsonObject.optString("heading"))
            jobQuestionId = NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))
            Glide.with(applicationContext)
                .load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                .into(ivNiteIcon)
            callBasedJobFlag = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
            enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))
            // ErrorCode 301 updates the list position and logs an analytics event before the
            // success screen opens. Otherwise, EnableCall "Y" (case ignored) hides the call-HR
            // popup and opens the success screen, and any other value shows the no-call popup
            // instead.
            if (jsonObject.optString("ErrorCode") == "301") {
                updateJobListPosition()
                CommonActivity.logAnalyticsEvent(
                    "ClientList_Apply_Success_Similar",
                    "button",
                    "clicks",
                    activity
                )
                openApplySuccessScreen(jobQuestionId)
            } else if (jsonObject.optString("EnableCall").equals("Y", true)) {
                llCallHrPopup.visibility = View.GONE
                openApplySuccessScreen(jobQuestionId)
            } else {
                llCallHrPopup.visibility = View.GONE
                llNoCallPopUp.visibility = View.VISIBLE
            }
        }

    }
}
