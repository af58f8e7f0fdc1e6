/*
 * Bridges the save confirmation to the activity: a positive answer dismisses the dialog and then
 * sends the update request, while a negative answer only dismisses.
 */
package com.miderex.hire.profile

import android.content.DialogInterface

import com.miderex.hire.utility.NativeDialogClickListener

class EducationLevelUpdateListener(private val activity: EducationDetailsActivity) : NativeDialogClickListener {

    override fun onPositive(dialog: DialogInterface?) {
        dialog?.dismiss()
        activity.updateEducation()
    }

    override fun onNegative(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
