/*
 * Handles the reply to a quick-interview request from the job details screen. It dismisses the
 * progress dialog, and on a success reply it sets the WhatsApp-HR row. It opens the activity's
 * apply-success screen when ErrorCode is 301 or the button text is call. Unlike ApplyJobCallback,
 * it leaves the apply button alone, logs no analytics and never shows the no-call alert.
 */
package com.miderex.hire.jobs

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.utility.Constants
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class QuickInterviewCallback(
    private val dialog: Dialog,
    private val activity: JobDetailsActivity
) :
    HeptagonCallBack {
    @SuppressLint("MissingPermission")
    @Throws(JSONException::class)
    override fun onSuccess(data: String) {
        // Dismissed before parsing, so a malformed reply that throws still clears the dialog.
        dialog.dismiss()
        val jsonArray = JSONArray(data)

        val responseObject = jsonArray.getJSONObject(0)

        if ((responseObject.optString("success").equals(
                Constants.RESPONSE.SUCCESS, true
            ))
        ) {
            // Visible only when the checked EnableWhatsapp value is exactly "1"; this runs before
            // the branches, so it applies to every success reply.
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


            // Both branches pass the same four values. A reply with neither ErrorCode 301 nor a
            // call button text falls through silently, and only the WhatsApp row is updated.
            if (responseObject.optString("ErrorCode") == "301") {
                activity.openApplySuccessScreen(
                    ValuesbuttomAction,
                    callBasedJobFlag,
                    callPopupFlag,
                    WhatsAppStatus
                )
            } else if (responseObject.optString("JobActionButtonText")
                    .lowercase(Locale.getDefault())
                == "call"
            ) {
                activity.openApplySuccessScreen(
                    ValuesbuttomAction,
                    callBasedJobFlag,
                    callPopupFlag,
                    WhatsAppStatus
                )
            }
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}
