package com.miderex.hire.jobs

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.CommonActivity

class CallFeedbackCallback(
    private val dialog: Dialog?,
    private val activity: ClientSearchActivity
) : HeptagonCallBack {

    /**
     * The list position is updated before the success screen opens, using jobQuestionId as the
     * apply response set it.
     */
    override fun onSuccess(data: String) {
        dialog?.dismiss()
        activity.updateJobListPosition()
        activity.llFeedback.visibility = View.GONE
        CommonActivity.logAnalyticsEvent(
            "ClientList_CallHr_Feed_Similar",
            "button", "clicks", activity
        )
        activity.openApplySuccessScreen(activity.jobQuestionId)
    }

    /**
     * A failure only closes the dialog; the feedback panel stays visible and no error is shown.
     */
    override fun onFailure(error: String) {
        dialog?.dismiss()
    }
}
