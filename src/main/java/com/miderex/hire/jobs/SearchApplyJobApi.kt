/*
 * Turns a successful apply reply into updates on the search screen. It writes the message, heading
 * and icon into the call alert views and stores the WhatsApp, call-based-job and call-popup flags
 * on SearchActivity. Then it picks the outcome: ErrorCode 301 or EnableCall Y opens the apply
 * success screen, and 301 also updates the list position and logs an analytics event. Any other
 * reply hides the call-HR popup and shows the no-call popup.
 */
package com.miderex.hire.jobs

import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.ApplyApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject
import unnamed.HtmlTextUtils
import unnamed.MediaHelpers

/**
 * Handles the apply job API response on the search screen.
 */
class SearchApplyJobApi(private val activity: SearchActivity, dataStore: DataStore) :
    ApplyApiCall(activity, dataStore) {

    /**
     * Fills the alert views and copies the flags onto the activity before branching, so
     * openApplySuccessScreen reads the callHrPopupTextValue set from this response.
     */
    override fun onApplySuccess(jsonObject: JSONObject) {
        HtmlTextUtils.setHtmlFromJson(
            jsonObject, "Message",
            "jsonObject.optString(\"Message\")", NativeUtils.Companion, activity.tvCallAlert
        )
        val headingFromjobj = jsonObject.optString("heading")
        activity.tvCallAlertHeading.text = NativeUtils.checkNullData(headingFromjobj)

        val enableWhatsapp = jsonObject.optString("EnableWhatsapp")
        activity.callHrPopupTextValue = (NativeUtils.checkNullData(enableWhatsapp))

        val callIcon = MediaHelpers.loadImageFromJson(
            jsonObject, "Icon",
            "jsonObject.optString(\"Icon\")", NativeUtils.Companion, Glide.with(activity.applicationContext)
        )
        callIcon.into(activity.ivNiteIcon)

        val callBasedJobFlag = jsonObject.optString("IsCallBasedJob")
        activity.callBasedJobFlag = (NativeUtils.checkNullData(callBasedJobFlag))

        val enableCallPopup = jsonObject.optString("EnableCallPopup")
        activity.enableCallPopup =(NativeUtils.checkNullData(enableCallPopup))

        // ErrorCode is checked first, so a 301 reply that also has EnableCall Y takes this branch
        // and leaves llCallhrPopup visibility unchanged.
        if (jsonObject.optString("ErrorCode") == "301") {
            activity.updateJobListPosition()
            CommonActivity.logAnalyticsEvent(
                "SearchList_Apply_Success_Similar",
                "button", "clicks", activity
            )
            activity.openApplySuccessScreen(activity.callHrPopupTextValue)
        } else if (jsonObject.optString("EnableCall").equals("Y", true)) {
            activity.llCallhrPopup.visibility = View.GONE
            activity.openApplySuccessScreen(activity.callHrPopupTextValue)
        } else {
            activity.llCallhrPopup.visibility = View.GONE
            activity.llNoCallPopUp.visibility = View.VISIBLE
        }
    }

}
