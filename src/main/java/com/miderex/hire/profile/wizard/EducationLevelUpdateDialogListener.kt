/*
 * Handles the two buttons of a dialog on the education step: both dismiss it, and only the
 * positive one then calls the fragment's submitEducationInfo.
 */
package com.miderex.hire.profile.wizard

import android.content.DialogInterface

import com.miderex.hire.utility.NativeDialogClickListener

/**
 * Dialog Click Listener for Education level update dialog.
 * */

class EducationLevelUpdateDialogListener(private val fragment: WizardEducationDetailsFragment) :
    NativeDialogClickListener {

    override fun onPositive(dialog: DialogInterface?) {
        dialog?.dismiss()
        fragment.submitEducationInfo()
    }

    override fun onNegative(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
