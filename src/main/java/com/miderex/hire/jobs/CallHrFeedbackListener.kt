/*
 * Each feedback dialog button dismisses the dialog, then calls getCallFeedbackApi: the positive
 * one with an empty reason, the negative one with the given reason.
 */
package com.miderex.hire.jobs

import android.app.Dialog
import com.miderex.hire.CallApplyFlow.CallHrCallFeedbackDialog

class CallHrFeedbackListener(private val jobActivity: JobConfirmationActivity) : CallHrCallFeedbackDialog.CallFeedbackCallback {
    override fun onPositive(dialog: Dialog) {
        dialog.dismiss()
        jobActivity.getCallFeedbackApi("")
    }

    override fun onNegative(dialog: Dialog, reason: String) {
        dialog.dismiss()
        jobActivity.getCallFeedbackApi(reason)
    }
}
