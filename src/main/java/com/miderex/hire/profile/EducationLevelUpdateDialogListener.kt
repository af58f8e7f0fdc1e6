/*
 * Confirms saving from a dialog. The positive button dismisses the dialog and calls the activity's
 * submitEducation, and the negative button only dismisses it, so nothing is sent.
 */
package com.miderex.hire.profile

import android.content.DialogInterface

import com.miderex.hire.utility.NativeDialogClickListener

class EducationLevelUpdateDialogListener(private val activity: AddEducationActivity) : NativeDialogClickListener {
    override fun onPositive(dialog: DialogInterface?) {
        dialog?.dismiss()
        activity.submitEducation()
    }
    override fun onNegative(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
