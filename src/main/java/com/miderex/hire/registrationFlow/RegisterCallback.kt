package com.miderex.hire.registrationFlow

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.Constants
import org.json.JSONObject

/**
 * The registration reply: once the OTP is sent, the OTP screen opens for the stored number;
 * otherwise the server's reason is shown.
 */
class RegisterCallback(
    private val progressDialog: Dialog,
    private val activity: LandingActivity
) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        progressDialog.dismiss()
        val response = JSONObject(data)
        if (response.optString("success").equals(Constants.RESPONSE.SUCCESS, true)) {
            activity.openOTPActivity(activity.dataStore.getData(Constants.USER_MOBILE))
        } else {
            activity.showToast(response.optString("reason"))
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
