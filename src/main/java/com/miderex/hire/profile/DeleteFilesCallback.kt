/*
 * Handles the server reply to deleting one side of an uploaded profile document. On success it
 * clears that side's URLs on the owning activity, sets an OK result and redraws that side and the
 * save button. On failure it only dismisses the dialog and shows the error.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.Constants

class DeleteFilesCallback(private val dialog: Dialog, private val activity: ProfileDocsUploadActivity, private val refId: String): HeptagonCallBack {
    override fun onSuccess(data: String) {
        dialog.dismiss()
        val result = Gson().fromJson<ProfileResult>(NativeUtils.getJsonReader(data), ProfileResult::class.java)
        // A null parse, or a success value that does not match the constant (ignoring case),
        // changes nothing.
        if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            // Success Response
            NativeUtils.showSuccessToast(result.message, activity)
            val resultIntent = Intent()
            activity.setResult(Activity.RESULT_OK, resultIntent)
            // refId is the side passed from deleteConfirmationDialog; any value other than FRONT
            // or BACK still sets the OK result but clears no side.
            if (refId == "BACK") {
                activity.backFileUrl = ""
                activity.backDisplayUrl = ""
                activity.showBackDialog = false
                activity.updateBackViews()
                activity.updateSaveButton()
            }
            if (refId == "FRONT") {
                activity.frontFileUrl = ""
                activity.frontDisplayUrl = ""
                activity.showBackDialog = false
                activity.updateFrontViews()
                activity.updateSaveButton()
            }
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
        // On Failure response
        NativeUtils.showFailureToast(error, activity)
    }
}
