/*
 * Handles the server reply to applying for a job from the job details screen. On a success reply
 * it marks the apply button as Applied and disabled, shows or hides the WhatsApp-HR row, and logs
 * an apply click. It then opens the activity's apply-success screen or shows the no-call alert.
 * Both onSuccess and onFailure dismiss the progress dialog before anything else.
 */
package com.miderex.hire.jobs

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class ApplyJobCallback(
    private val dialog: Dialog,
    private val activity: JobDetailsActivity
) : HeptagonCallBack {

    @SuppressLint("MissingPermission")
    @Throws(JSONException::class)
    override fun onSuccess(data: String) {
        // Dismissed before parsing, so a malformed reply that throws JSONException below still
        // leaves no progress dialog on screen.
        dialog.dismiss()
        val jsonArray = JSONArray(data)

        // Only the first element is read, and an empty array makes getJSONObject throw.
        val responseObject = jsonArray.getJSONObject(0)
        // optString gives an empty string for a missing key, so a reply without success fails this
        // case-insensitive test and nothing on screen changes.
        if ((responseObject.optString("success").equals(
                Constants.RESPONSE.SUCCESS, true
            ))
        ) {
            // The button is updated before the branch below, so it shows Applied and stays
            // disabled whichever screen or alert follows.
            activity.findViewById<TextView>(R.id.tv_apply).text = "Applied"
            activity.findViewById<TextView>(R.id.tv_apply).isEnabled = false
            activity.findViewById<TextView>(R.id.tv_apply).background = activity.resources
                    .getDrawable(R.drawable.button_disable)
            // The row shows only when the checked EnableWhatsapp value is exactly "1"; any other
            // value, including an empty one, hides it.
            activity.findViewById<LinearLayout>(R.id.rl_whatsapp_hr)
                .visibility = if (NativeUtils.checkNullData(responseObject.optString("EnableWhatsapp")) == "1") View.VISIBLE else View.GONE
            val ValuesbuttomAction = responseObject.optString("JobActionButtonText")
            val WhatsAppStatus =
                NativeUtils.checkNullData(responseObject.optString("JobEnableWhatsapp"))

            val callBasedJobFlag = NativeUtils.checkNullData(
                responseObject.optString("IsCallBasedJob")
            )
            val callPopupFlag =
                NativeUtils.checkNullData(
                    responseObject.optString("EnableCallPopup")
                )


            CommonActivity.logAnalyticsEvent(
                "Job_Detail_Apply",
                "button",
                "clicks", activity
            )
            // ErrorCode 301 goes straight to the success screen without looking at the button
            // text; otherwise the button text decides.
            if (responseObject.optString("ErrorCode") == "301") {
                activity.openApplySuccessScreen(
                    ValuesbuttomAction,
                    callBasedJobFlag,
                    callPopupFlag,
                    WhatsAppStatus
                )
            } else {
                // Compared in lower case with the default locale, so "Call" and "CALL" both open
                // the success screen; any other text, including empty, shows the no-call alert
                // built from the reply.
                if (responseObject.optString("JobActionButtonText")
                        .lowercase(Locale.getDefault())
                    == "call"
                ) {
                    activity.openApplySuccessScreen(
                        ValuesbuttomAction,
                        callBasedJobFlag,
                        callPopupFlag,
                        WhatsAppStatus
                    )
                } else {
                    NativeUtils.showNoCallAlert(activity, responseObject)

                }
            }
        }
    }

    /**
     * Only dismisses the dialog; the apply button and WhatsApp row keep their current state.
     */
    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}
