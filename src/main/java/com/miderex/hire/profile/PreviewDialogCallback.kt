package com.miderex.hire.profile

import android.app.Dialog
import unnamed.ClickDispatcher3

/**
 * Preview of the new basic-details photo: save uploads it, "use another" reopens the source sheet.
 */
class PreviewDialogCallback(private val activity: EditBasicDetailsActivity) : ProfilePreviewBottomDialog.OnPreviewSelection {
    override fun onSave(dialog: Dialog, proPicPath: String) {
        dialog.dismiss()
        activity.uploadProfilePic(proPicPath)
    }

    override fun onUseAnother(dialog: Dialog, proPicPath: String) {
        dialog.dismiss()
        ClickDispatcher3(10, activity).onClick(activity.findViewById(com.miderex.hire.R.id.ll_change_photo))
    }
}
