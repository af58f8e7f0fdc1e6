package com.miderex.hire.settings

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.Constants
import org.json.JSONObject

/**
 * Reply to sending the change-mobile code again.
 */
class ResendOtpCallback(private val dialog: Dialog, private val activity: VerifyMobileActivity) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        dialog.dismiss()

        activity.ll_resend.visibility = View.GONE
        activity.ll_timer.visibility = View.VISIBLE
        // The timer restarts and the resend row hides once the request returns,
        // whatever the "success" field says.
        activity.countDownTimer()

        val obj = JSONObject(data)

        // optString returns an empty string when "success" is missing, so no toast
        // is shown then. The comparison ignores case.
        if (obj.optString("success").equals(Constants.RESPONSE.SUCCESS, true)) {
            activity.showToastGreen("OTP Resend to your mobile number")
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
