/*
 * Turns a successful profile response into a share screen by passing the ProfileResult's shareUrl
 * fields to SharePassportWebView, along with the share_resume label. On failure the dialog is only
 * dismissed, and no message is shown.
 */
package com.miderex.hire.utility

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.profile.ProfileResult
import unnamed.GsonFactory

class ProfileShareCallback(private val dialog: Dialog, private val activity: Activity) :
    HeptagonCallBack {
    override fun onSuccess(data: String) {
        val resultObj = GsonFactory.create(dialog)
            .fromJson(NativeUtils.getJsonReader(data), ProfileResult::class.java)
        if (resultObj != null && resultObj.success.equals(Constants.RESPONSE.SUCCESS, true)
        ) {
            // Reached only for a non-null result whose status matches the success constant,
            // ignoring case.
            val shareUrl = resultObj.result.shareUrl
            val intent = Intent(activity, SharePassportWebView::class.java)
            intent.putExtra("SHARE_WEB_URL", shareUrl.passportUrl)
            intent.putExtra("SHARE_PASS_TEXT", shareUrl.passportText)
            intent.putExtra("SHARE_PASS_IMAGE", shareUrl.passport_image_url)
            intent.putExtra("SHARE_PASS_BUTTON_TEXT", activity.getString(R.string.share_resume))
            // The passport URL is sent twice, under both SHARE_WEB_URL and APP_SHARING_URL.
            intent.putExtra("APP_SHARING_URL", shareUrl.passportUrl)
            activity.startActivity(intent)
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
    }

}
