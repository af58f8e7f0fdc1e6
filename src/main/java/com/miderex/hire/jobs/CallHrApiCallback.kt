/*
 * The job confirmation constructor stores the job id, HR id and blocker reply. On success it marks
 * feedback pending and opens the call HR success screen from that stored reply. The search
 * constructor stores only the search screen. On success it fills that screen's call alert from the
 * JSON and picks one of three outcomes by error code and EnableCall flag.
 */
package com.miderex.hire.jobs

import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject
import unnamed.HtmlTextUtils
import unnamed.MediaHelpers

/**
 * Handles the call HR API response on the job confirmation screen and on the search screen; the
 * constructor used tells which.
 */
class CallHrApiCallback : CallHrApiCall {
    /**
     * Set only by the job confirmation constructor; together with response, it selects that path
     * in onCallSuccess.
     */
    private var activity: JobConfirmationActivity? = null
    private var jobId: String = ""
    private var hrId: String? = null
    private var response: BlockerResponse? = null
    /**
     * Set only by the search constructor; it is used when the job confirmation fields are null.
     */
    private var searchActivity: SearchActivity? = null

    constructor(activity: JobConfirmationActivity, jobId: String, hrId: String?,
                response: BlockerResponse, dataStore: DataStore?) : super(activity, dataStore!!) {
        this.activity = activity
        this.jobId = jobId
        this.hrId = hrId
        this.response = response
    }

    constructor(activity: SearchActivity, dataStore: DataStore) : super(activity, dataStore) {
        this.searchActivity = activity
    }

    override fun onCallSuccess(response1: JSONObject) {
        // Local copies let the nullable properties be smart-cast after the null check.
        val activity = activity
        val response = response
        // Both must be set for this path. If they are not, and no search screen is set either, the
        // method returns and nothing is shown.
        if (activity != null && response != null) {
            activity.feedbackPending = true
            // A missing HR id is passed as an empty string.
            CommonActivity.openCallHrSuccessScreen(activity, jobId, hrId ?: "", response.whatsappTxt, response.enableWhatsapp, response.appliedSuccessMsg, response.enableCallHr)
        } else {
            onSearchCallSuccess(searchActivity ?: return, response1)
        }
    }

    private fun onSearchCallSuccess(activity: SearchActivity, jsonObject: JSONObject) {
        val callIcon = MediaHelpers.loadImageFromJson(
            jsonObject, "Icon",
            "jsonObject.optString(\"Icon\")", NativeUtils.Companion, Glide.with(activity.applicationContext)
        )
        callIcon.into(activity.ivNiteIcon)

        HtmlTextUtils.setHtmlFromJson(
            jsonObject, "Message",
            "jsonObject.optString(\"Message\")", NativeUtils.Companion, activity.tvCallAlert
        )

        HtmlTextUtils.setHtmlFromJson(
            jsonObject, "heading",
            "jsonObject.optString(\"heading\")", NativeUtils.Companion, activity.tvCallAlertHeading
        )

        // Each flag is stored after checkNullData; callHrPopupTextValue must be set before the
        // branches below read it.
        val enableWhatsapp = jsonObject.optString("EnableWhatsapp")
        activity.callHrPopupTextValue = NativeUtils.checkNullData(enableWhatsapp)

        val callBasedJobFlag = jsonObject.optString("IsCallBasedJob")
        activity.callBasedJobFlag = NativeUtils.checkNullData(callBasedJobFlag)

        val enableCallPopup = jsonObject.optString("EnableCallPopup")
        activity.enableCallPopup = NativeUtils.checkNullData(enableCallPopup)

        // ErrorCode "301" is checked first, so it wins even when EnableCall is "Y". EnableCall is
        // compared ignoring case, and any other reply swaps the call popup for the no-call popup.
        if (jsonObject.optString("ErrorCode") == "301") {
            CommonActivity.logAnalyticsEvent("SearchList_CallHr_Failure_Similar", "button", "clicks", activity)
            activity.appliedSuccessMsg = NativeUtils.checkNullData(jsonObject.optString("Message"))
            activity.openApplySuccessScreen(activity.callHrPopupTextValue)
        } else if (jsonObject.optString("EnableCall").equals("Y", true)) {
            CommonActivity.logAnalyticsEvent("SearchList_CallHr_Success", "button", "clicks", activity)
            // Uses the job id, HR number, text and button code already held by the search screen,
            // not values from this reply.
            CommonActivity.openCallHrSuccessScreen(
                activity, activity.jobId, activity.hrNumber,
                activity.whatsAppText, activity.callHrPopupTextValue, activity.appliedSuccessMsg, activity.buttonTypeCode
            )
        } else {
            CommonActivity.logAnalyticsEvent("SearchList_CallHr_Failure", "button", "clicks", activity)
            activity.llCallhrPopup.visibility = View.GONE
            activity.llNoCallPopUp.visibility = View.VISIBLE
        }

    }

}
