/*
 * Handles the quick-interview response, which arrives as a JSON array whose first object holds the
 * result. The dialog is dismissed first, on success and on failure alike. When the success flag
 * matches, it copies the icon, message, heading and job flags onto the activity, then picks the
 * follow-up. ErrorCode "301" stores the message as appliedSuccessMsg and opens the job
 * confirmation. Otherwise, JobActionButtonText "call" logs a success event and opens the
 * confirmation, and any other value logs a failure event and shows the no-call popup.
 */
package com.miderex.hire.CallApplyFlow

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import java.util.Locale
import org.json.JSONArray

class QuickInterviewCallback(
    private val dialog: Dialog,
    private val activity: CallHrPreScreenActivity
) : HeptagonCallBack {

    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {
        dialog.dismiss()
        val jsonObject = JSONArray(data).getJSONObject(0)
        // When the flag does not match, the screen stays as it is apart from the dismissed dialog.
        if (jsonObject.optString("success").equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
            Glide.with(activity.applicationContext).load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                .into(activity.ivNiteIcon)
            activity.tvCallAlert.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
            activity.tvCallAlertHeading.text = NativeUtils.checkNullData(jsonObject.optString("heading"))
            // The key here is EnableWhatsapp, while the apply response uses JobEnableWhatsapp.
            activity.whatsAppEnable =
                NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))
            activity.jobActionButtonText =
                NativeUtils.checkNullData(jsonObject.optString("JobActionButtonText"))
            activity.callBasedJobFlag =
                NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
            activity.enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))

            if (jsonObject.optString("ErrorCode") == "301") {
                // Only the "301" path sets appliedSuccessMsg here; the other two paths leave the
                // activity's earlier value in place.
                activity.appliedSuccessMsg =
                    NativeUtils.checkNullData(jsonObject.optString("Message"))
                activity.openJobConfirmation(activity.whatsAppEnable)
            } else {
                // The compare ignores case, so "Call" lowers to "call" and matches.
                if (jsonObject.optString("JobActionButtonText").lowercase(Locale.getDefault()) == "call") {
                    CommonActivity.logAnalyticsEvent("JobList_Quick_Success", "button", "clicks", activity)

                    activity.openJobConfirmation(activity.whatsAppEnable)
                } else {
                    CommonActivity.logAnalyticsEvent("JobList_Quick_Failure", "button", "clicks", activity)

                    activity.ll_callhrpopup.visibility = View.GONE
                    activity.llNoCallPopUp.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * A failed call only closes the dialog and shows no error.
     */
    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}
