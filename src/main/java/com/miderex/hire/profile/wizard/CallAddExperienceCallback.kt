/*
 * Handles the reply to an experience request. The given dialog is dismissed on success and on
 * failure alike. A success body is parsed into a JobPrefResult, and a success flag makes the
 * fragment post its full employment data through callExperienceSubmit.
 */
package com.miderex.hire.profile.wizard

import android.app.Dialog

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.profile.JobPrefResult
import com.miderex.hire.utility.Constants

class CallAddExperienceCallback(val dialog: Dialog?, val fragment: WizardExperienceDetailsFragment) :
    HeptagonCallBack {
    override fun onSuccess(data: String) {
        dialog?.dismiss()
        val gson = Gson()
        val jobPrefResult =
            gson.fromJson<JobPrefResult>(NativeUtils.getJsonReader(data), JobPrefResult::class.java)
        if (jobPrefResult != null) {
            // The flag match ignores case. Any other flag shows the server message as a failure
            // toast, and a null parse result does nothing beyond the dismissal.
            if (jobPrefResult.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                fragment.callExperienceSubmit()
            } else
                NativeUtils.showFailureToast(jobPrefResult.message, fragment.wizardActivity)
        }
    }

    override fun onFailure(error: String) {
        dialog?.dismiss()
    }
}
