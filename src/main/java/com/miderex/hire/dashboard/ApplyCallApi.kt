/*
 * Handles a successful apply response by copying the message, call, WhatsApp, call-based-job and
 * call-popup values from the JSON onto the home fragment. It then chooses what to show: ErrorCode
 * "301" logs a similar-jobs analytics event and opens the apply-success screen. Otherwise an
 * EnableCall of "Y" opens that screen, and any other value shows the no-call alert.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.CommonApiCall.ApplyApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class ApplyCallApi(
    private val fragment: HomeNewFragment,
    activity: DashboardActivity,
    dataStore: DataStore
) : ApplyApiCall(activity, dataStore) {

    override fun onApplySuccess(jsonObject: JSONObject) {

        fragment.appliedSuccessMsg = NativeUtils.checkNullData(jsonObject.optString("Message"))
        fragment.enableCall = jsonObject.optString("EnableCall")
        fragment.enableWhatsapp = NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))
        fragment.callBasedJob = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
        fragment.enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))
        // The "301" branch opens the success screen whatever EnableCall holds.
        val fromSimilarJobs =
            jsonObject.optString("ErrorCode") == "301"

        if (fromSimilarJobs) {
            CommonActivity.logAnalyticsEvent(
                "JobList_Apply_Success_Similar",
                "button",
                "clicks",
                fragment.dashboardActivity
            )
            fragment.openApplySuccessScreen(fragment.enableWhatsapp)
        } else {
            // The match ignores case, so "y" also passes. A missing key gives "" from optString,
            // which goes to the alert.
            if (jsonObject.optString("EnableCall").equals("Y", true)
            ) {
                fragment.openApplySuccessScreen(fragment.enableWhatsapp)
            } else {
                NativeUtils.showNoCallAlert(fragment.dashboardActivity,jsonObject)
            }
        }

    }

}
