package com.miderex.hire.profile

import android.app.Dialog
import android.content.Intent
import com.miderex.hire.utility.CaptureImageActivity

/**
 * Source chosen in the basic-details photo sheet: the in-app camera, whose PATH comes back to the
 * camera launcher, or the gallery, whose pick is cropped before the preview.
 */
class ProfilePicUploadListener(private val activity: EditBasicDetailsActivity) : ProfilePicUploadBottomDialog.OnTypeSelection {
    override fun onSelectData(dialog: Dialog, type: String) {
        dialog.dismiss()
        if (type == ProfilePicUploadBottomDialog.TYPE_CAMERA) {
            activity.cameraResult.launch(Intent(activity, CaptureImageActivity::class.java))
        } else if (type == ProfilePicUploadBottomDialog.TYPE_GALLERY) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            activity.galleryResult.launch(intent)
        }
    }
}
