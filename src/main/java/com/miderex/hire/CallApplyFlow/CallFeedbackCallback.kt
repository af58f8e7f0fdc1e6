package com.miderex.hire.CallApplyFlow

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.CommonActivity

/**
 * The dialog is dismissed on both outcomes. Only success hides the feedback panel and moves on to
 * the job confirmation.
 */
class CallFeedbackCallback(
    private val dialog: Dialog,
    private val activity: CallHrPreScreenActivity
) : HeptagonCallBack {

    override fun onFailure(error: String) {
        dialog.dismiss()
    }

    override fun onSuccess(data: String) {
        dialog.dismiss()
        activity.llFeedback.visibility = View.GONE
        CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_Similar", "button", "clicks", activity)
        activity.openJobConfirmation(activity.whatsAppEnable)
    }
}
