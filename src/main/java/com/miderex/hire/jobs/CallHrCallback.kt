package com.miderex.hire.jobs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.utility.Constants
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

/**
 * Handles the call-HR response. Unlike ApplyJobCallback, it never changes the apply button or logs
 * analytics.
 */
class CallHrCallback(
    private val dialog: Dialog,
    private val activity: JobDetailsActivity
) : HeptagonCallBack {

    @SuppressLint("MissingPermission")
    @Throws(JSONException::class)
    override fun onSuccess(data: String) {
        // The dialog is closed before parsing, so a malformed body still closes it.
        dialog.dismiss()
        val jsonArray = JSONArray(data)
        // Only the first array element is read, and an empty array throws.
        val responseObject = jsonArray.getJSONObject(0)
        if ((responseObject.optString("success").equals(
                Constants.RESPONSE.SUCCESS, true
            ))
        ) {

            activity.findViewById<LinearLayout>(R.id.rl_whatsapp_hr).visibility =
                    if (NativeUtils.checkNullData(responseObject.optString("EnableWhatsapp")) == "1") View.VISIBLE else View.GONE
            val ValuesbuttomAction = responseObject.optString("JobActionButtonText")
            val WhatsAppStatus =
                NativeUtils.checkNullData(responseObject.optString("JobEnableWhatsapp"))

            val callBasedJobFlag = NativeUtils.checkNullData(
                responseObject.optString(
                    "IsCallBasedJob"
                )
            )
            val callPopupFlag =
                NativeUtils.checkNullData(
                    responseObject.optString(
                        "EnableCallPopup"
                    )
                )


            // Here ErrorCode "301" shows the no-call alert, whereas ApplyJobCallback opens the
            // success screen for it.
            if (responseObject.optString("ErrorCode") == "301") {
                NativeUtils.showNoCallAlert(activity, responseObject)
            } else {
                if (responseObject.optString("JobActionButtonText")
                        .lowercase(Locale.getDefault())
                    == "call"
                ) {
                    // The intent is launched through refreshIntent so that JobDetailsActivity
                    // receives the confirmation screen's result.
                    val refreshJobIntent =
                        Intent(activity, JobConfirmationActivity::class.java)
                    // The job id is sent as a string.
                    refreshJobIntent.putExtra(
                        "RESULT_JOBID",
                        activity.jobId.toString()
                    )
                    refreshJobIntent.putExtra("HRNUM", activity.hrPhoneNumber)
                    refreshJobIntent.putExtra(
                        "WHATSAPPTEXT",
                        activity.jobDetails.whatsappTxt
                    )
                    refreshJobIntent.putExtra(
                        "whatsAppEnable",
                        WhatsAppStatus
                    )
                    refreshJobIntent.putExtra(
                        "AppliedSuccessMsg",
                        activity.jobDetails.appliedSuccessMsg
                    )
                    refreshJobIntent.putExtra(
                        "CallBasedJobFlag",
                        callBasedJobFlag
                    )
                    refreshJobIntent.putExtra(
                        "EnableCallPopup",
                        callPopupFlag
                    )

                    // This test is case-sensitive, but the branch test above is not. "call" gives
                    // BUTTONTYPE "1", while "Call" reaches here and gives "0".
                    if ((ValuesbuttomAction != "call")) refreshJobIntent.putExtra(
                        "BUTTONTYPE",
                        "0"
                    )
                    else refreshJobIntent.putExtra(
                        "BUTTONTYPE",
                        "1"
                    )

                    activity.refreshIntent.launch(refreshJobIntent)
                } else {
                    NativeUtils.showNoCallAlert(activity, responseObject)
                }
            }
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}
