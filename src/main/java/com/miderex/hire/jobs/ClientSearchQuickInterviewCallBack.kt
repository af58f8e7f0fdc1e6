/*
 * Handles the quick-interview request from the client search screen. The response must be a JSON
 * array whose first element is an object. When its success field matches, the activity's list
 * position is updated, the call popup is filled from the response and one of three outcomes
 * follows. A non-success response or a failure only dismisses the progress dialog.
 */
package com.miderex.hire.jobs

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.json.JSONArray

class ClientSearchQuickInterviewCallBack(
    private val dialog: Dialog,
    private val activity: ClientSearchActivity
) : HeptagonCallBack {


    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {
        dialog.dismiss()
        // JSONArray parsing throws JSONException if the data is not an array or has no object at
        // index 0.
        val jsonObject = JSONArray(data).getJSONObject(0)
        if (jsonObject.optString("success").equals(
                Constants.RESPONSE.SUCCESS,
                true
            )
        ) {
            activity.updateJobListPosition()
            Glide.with(activity.applicationContext)
                .load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                .into(activity.ivNiteIcon)
            activity.tvCallAlert.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
            activity.tvCallAlertHeading.text = NativeUtils.checkNullData(jsonObject.optString("heading"))
            activity.jobQuestionId = NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))
            activity.callBasedJobFlag = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
            activity.enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))
            // ErrorCode 301 is checked first and, unlike the other two branches, logs no analytics
            // event.
            if (jsonObject.optString("ErrorCode") == "301") {
                activity.appliedSuccessMsg = NativeUtils.checkNullData(jsonObject.optString("Message"))
                activity.openApplySuccessScreen(activity.jobQuestionId)
            } else if (jsonObject.optString("EnableCall").equals("Y", true)) {
                CommonActivity.logAnalyticsEvent("ClientList_Quick_Success", "button", "clicks", activity)
                activity.openApplySuccessScreen(activity.jobQuestionId)
            } else {
                // Otherwise the call-HR popup is swapped for the no-call popup.
                CommonActivity.logAnalyticsEvent("ClientList_Quick_Failure", "button", "clicks", activity)
                activity.llCallHrPopup.visibility = View.GONE
                activity.llNoCallPopUp.visibility = View.VISIBLE
            }

        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}
