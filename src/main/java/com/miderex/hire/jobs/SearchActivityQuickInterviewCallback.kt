/*
 * Processes the quick-apply response for SearchActivity. The body is a JSON array whose first
 * object carries the result. On success the job list position is updated, the icon, message and
 * heading are shown, and the WhatsApp, call-based and call-popup flags are stored. ErrorCode 301
 * or EnableCall Y opens the apply success screen; otherwise the call-HR popup is swapped for the
 * no-call popup. A non-success response only closes the dialog.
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
import unnamed.HtmlTextUtils
import unnamed.MediaHelpers

class SearchActivityQuickInterviewCallback(
    private val dialog: Dialog,
    private val activity: SearchActivity
) : HeptagonCallBack {

    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {
        dialog.dismiss()
        // Only index 0 is read. An empty array or a non-array body makes JSONArray or
        // getJSONObject throw a JSONException here.
        val jsonObject = JSONArray(data).getJSONObject(0)

        if (jsonObject.optString("success").equals(
                Constants.RESPONSE.SUCCESS, true
            )
        ) {
            activity.updateJobListPosition()

            MediaHelpers.loadImageFromJson(
                jsonObject, "Icon", "jsonObject.optString(\"Icon\")",
                NativeUtils, Glide.with(activity.applicationContext)
            )
                .into(activity.ivNiteIcon)

            with(jsonObject) {
                HtmlTextUtils.setHtmlFromJson(
                    this, "Message", "jsonObject.optString(\"Message\")",
                    NativeUtils, activity.tvCallAlert
                )
                HtmlTextUtils.setHtmlFromJson(
                    this, "heading", "jsonObject.optString(\"heading\")",
                    NativeUtils, activity.tvCallAlertHeading
                )

                // These three flags are set before either branch below calls
                // openApplySuccessScreen, which reads callHrPopupTextValue.
                activity.callHrPopupTextValue =
                    NativeUtils.checkNullData(optString("EnableWhatsapp"))
                activity.callBasedJobFlag =
                    NativeUtils.checkNullData(optString("IsCallBasedJob"))
                activity.enableCallPopup =
                    NativeUtils.checkNullData(optString("EnableCallPopup"))
            }

            // 301 is checked first, so it takes precedence even when EnableCall is Y. In that case
            // the Message text is also kept as appliedSuccessMsg.
            if (jsonObject.optString("ErrorCode") == "301") {
                activity.appliedSuccessMsg =
                    NativeUtils.checkNullData(jsonObject.optString("Message"))
                activity.openApplySuccessScreen(activity.callHrPopupTextValue)
            } else if (jsonObject.optString("EnableCall").equals(
                    "Y", true
                )
            ) {
                CommonActivity.logAnalyticsEvent(
                    "SearchList_Quick_Success",
                    "button", "clicks", activity
                )
                activity.openApplySuccessScreen(activity.callHrPopupTextValue)
            } else {
                CommonActivity.logAnalyticsEvent(
                    "SearchList_Quick_Failure",
                    "button", "clicks", activity
                )
                // Only this branch sets popup visibility directly; both success branches leave the
                // layout to openApplySuccessScreen.
                activity.llCallhrPopup.visibility = View.GONE
                activity.llNoCallPopUp.visibility = View.VISIBLE
            }
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}
