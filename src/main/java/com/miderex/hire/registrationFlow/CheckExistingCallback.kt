package com.miderex.hire.registrationFlow

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.Constants
import org.json.JSONObject

/**
 * The existing-candidate check for the typed number. A successful check goes on to the
 * registration call, which sends the OTP; otherwise the server's reason is shown.
 */
class CheckExistingCallback(
    private val progressDialog: Dialog,
    private val activity: LandingActivity
) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        progressDialog.dismiss()
        val response = JSONObject(data)
        if (response.optString("success").equals(Constants.RESPONSE.SUCCESS, true)) {
            activity.registerCandidate()
        } else {
            activity.showToast(response.optString("reason"))
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
