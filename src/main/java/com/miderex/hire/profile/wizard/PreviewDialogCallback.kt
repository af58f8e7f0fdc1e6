package com.miderex.hire.profile.wizard

import android.app.Dialog
import com.miderex.hire.profile.ProfilePreviewBottomDialog

/**
 * Preview of the wizard's new photo: save uploads it, "use another" reopens the source sheet.
 */
class PreviewDialogCallback(private val fragment: WizardBasicDetailsFragment) : ProfilePreviewBottomDialog.OnPreviewSelection {
    override fun onSave(dialog: Dialog, proPicPath: String) {
        dialog.dismiss()
        fragment.callUploadImage(proPicPath)
    }

    override fun onUseAnother(dialog: Dialog, proPicPath: String) {
        dialog.dismiss()
        fragment.showProfilePicChooser()
    }
}
