package com.miderex.hire.jobs

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.CommonActivity

class CallFeedbackCallback(private val dialog: Dialog, private val activity: SearchActivity) :
    HeptagonCallBack {

    /**
     * Only success refreshes the list position and opens the success screen. On failure the dialog
     * just closes with no message.
     */
    override fun onSuccess(data: String) {
        dialog.dismiss()
        activity.updateJobListPosition()
        activity.llFeedback.visibility = View.GONE
        CommonActivity.logAnalyticsEvent(
            "SearchList_CallHr_Feed_Similar", "button", "clicks", activity
        )
        activity.openApplySuccessScreen(activity.callHrPopupText)
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}
