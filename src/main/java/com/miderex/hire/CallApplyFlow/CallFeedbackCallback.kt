package com.miderex.hire.CallApplyFlow

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.CommonActivity

/**
 * The dialog is dismissed on both outcomes. Only success hides the feedback panel and moves on to
 * the job confirmation.
 * From the pre-screen result screen, success hides the feedback panel and clears autoShowRating.
 */
class CallFeedbackCallback private constructor(
    private val dialog: Dialog,
    private val activity: CallHrPreScreenActivity?,
    private val resultActivity: CallHrPreScreenResultActivity?
) : HeptagonCallBack {

    constructor(dialog: Dialog, activity: CallHrPreScreenActivity) : this(dialog, activity, null)

    constructor(dialog: Dialog, activity: CallHrPreScreenResultActivity) : this(dialog, null, activity)

    /**
     * On failure only the dialog closes, and the feedback panel stays visible.
     */
    override fun onFailure(error: String) {
        dialog.dismiss()
    }

    /**
     * Clearing autoShowRating stops DialStartListener from scheduling its delayed runnable after
     * later dials.
     */
    override fun onSuccess(data: String) {
        dialog.dismiss()
        if (activity != null) {
            activity.llFeedback.visibility = View.GONE
            CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_Similar", "button", "clicks", activity)
            activity.openJobConfirmation(activity.whatsAppEnable)
        } else if (resultActivity != null) {
            resultActivity.llFeedback.visibility = View.GONE
            resultActivity.autoShowRating = false
            CommonActivity.logAnalyticsEvent(
                "JobList_CallHr_Feed_Similar", "button", "clicks", resultActivity
            )
        }
    }
}
