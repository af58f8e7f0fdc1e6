/*
 * Handles the response to saving the profile picture URL. On success it shows the server's message
 * as a success toast and logs a profile picture update with the fragment's selectedPicType. On
 * failure it dismisses the progress dialog.
 */
package com.miderex.hire.dashboard

import android.app.Dialog

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.utility.Constants

import unnamed.GsonFactory

class UpdateImageUrlCallback(
    private val progressDialog: Dialog,
    private val context: ProfileFragment
) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        val gson = GsonFactory.create(progressDialog)
        val details = gson.fromJson(NativeUtils.getJsonReader(data), ImageUploadResponse::class.java)
        // A null result or a non-matching success value produces neither the toast nor the log
        // event.
        if (details != null && details.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            NativeUtils.showSuccessToast(details.message, context.dashboardActivity)
            context.logProfilePicUpdateEvent(context.selectedPicType, "profile")
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
    }
}
