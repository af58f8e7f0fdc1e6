package com.miderex.hire.jobs

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.CommonActivity

/**
 * One callback for the call-HR feedback reply of the client list, the job confirmation and the
 * search list; the constructor used tells which screen it serves.
 */
class CallFeedbackCallback private constructor(
    private val dialog: Dialog?,
    private val activity: ClientSearchActivity?,
    private val confirmationActivity: JobConfirmationActivity?,
    private val searchActivity: SearchActivity?
) : HeptagonCallBack {

    constructor(dialog: Dialog?, activity: ClientSearchActivity) : this(dialog, activity, null, null)

    constructor(dialog: Dialog, activity: JobConfirmationActivity) : this(dialog, null, activity, null)

    constructor(dialog: Dialog, activity: SearchActivity) : this(dialog, null, null, activity)

    /**
     * The list position is updated before the success screen opens, using jobQuestionId as the
     * apply response set it.
     * Only success refreshes the list position and opens the success screen. On failure the dialog
     * just closes with no message.
     */
    override fun onSuccess(data: String) {
        dialog?.dismiss()
        if (activity != null) {
            activity.updateJobListPosition()
            activity.llFeedback.visibility = View.GONE
            CommonActivity.logAnalyticsEvent(
                "ClientList_CallHr_Feed_Similar",
                "button", "clicks", activity
            )
            activity.openApplySuccessScreen(activity.jobQuestionId)
        } else if (confirmationActivity != null) {
            // Cleared only on success, so a failed submit leaves the feedback pending.
            confirmationActivity.feedbackPending = false
            CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_Similar", "button", "clicks", confirmationActivity)
        } else if (searchActivity != null) {
            searchActivity.updateJobListPosition()
            searchActivity.llFeedback.visibility = View.GONE
            CommonActivity.logAnalyticsEvent(
                "SearchList_CallHr_Feed_Similar", "button", "clicks", searchActivity
            )
            searchActivity.openApplySuccessScreen(searchActivity.callHrPopupTextValue)
        }
    }

    /**
     * A failure only closes the dialog; the feedback panel stays visible and no error is shown.
     */
    override fun onFailure(error: String) {
        dialog?.dismiss()
    }
}
