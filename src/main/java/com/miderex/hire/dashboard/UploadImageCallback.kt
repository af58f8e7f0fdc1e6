/*
 * Handles the image upload response and, on success, starts a second request. It loads displayUrl
 * into iv_profile_pic with Glide, then passes fileUrl to the fragment's callUpdateImageUrl. On
 * failure it dismisses the progress dialog.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.utility.Constants

import unnamed.GsonFactory

class UploadImageCallback(private val progressDialog: Dialog, private val context: ProfileFragment) :
    HeptagonCallBack {
    override fun onSuccess(data: String) {
        val gson = GsonFactory.create(progressDialog)
        val details = gson.fromJson(NativeUtils.getJsonReader(data), ImageUploadResponse::class.java)
        if (details != null && details.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            // displayUrl is shown right away, while fileUrl is the value sent on to be saved.
            Glide.with(context.dashboardActivity).load(details.displayUrl).into(context.view!!.findViewById<ImageView>(R.id.iv_profile_pic))
            context.callUpdateImageUrl(details.fileUrl)
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
    }
}
