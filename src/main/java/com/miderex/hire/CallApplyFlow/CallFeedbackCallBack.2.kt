package com.miderex.hire.CallApplyFlow

import android.app.Dialog
import android.view.View

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.CommonActivity

class CallFeedbackCallBack(
    private val dialog: Dialog,
    private val activity: CallHrPreScreenResultActivity
) : HeptagonCallBack {
    /**
     * Clearing autoShowRating stops DialStartListener from scheduling its delayed runnable after
     * later dials.
     */
    override fun onSuccess(data: String) {
        dialog.dismiss()
        activity.llFeedback.visibility = View.GONE
        activity.autoShowRating = false
        CommonActivity.logAnalyticsEvent(
            "JobList_CallHr_Feed_Similar", "button", "clicks", activity
        )
    }

    /**
     * On failure only the dialog closes, and the feedback panel stays visible.
     */
    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}
