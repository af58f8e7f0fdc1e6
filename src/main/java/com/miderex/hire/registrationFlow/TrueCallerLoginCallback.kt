package com.miderex.hire.registrationFlow

import android.app.Dialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.utility.Constants
import org.json.JSONObject

/**
 * The Truecaller registration reply. The number is already verified by Truecaller, so a
 * successful reply signs the user in as the OTP screen does, after the push token is registered.
 */
class TrueCallerLoginCallback(
    private val progressDialog: Dialog,
    private val activity: LandingActivity,
    private val params: JSONObject
) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        progressDialog.dismiss()
        val response = Gson().fromJson(NativeUtils.getJsonReader(data), OTPResponse::class.java)
        if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            activity.dataStore.saveData(Constants.USER_MOBILE, params.optString("PhoneNumber"))
            activity.dataStore.saveData(Constants.APPLICANT_ID, response.returndata.applicantId)
            activity.handleNotification()
            OTPVerificationActivity.onSignedIn(activity, response)
        } else {
            activity.showToast(response?.reason ?: "")
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
