package com.miderex.hire.jobs

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.CommonActivity

class CallFeedbackCallback(private val dialog: Dialog, private val activity: JobConfirmationActivity) : HeptagonCallBack {

    override fun onSuccess(result: String) {
        dialog.dismiss()
        // Cleared only on success, so a failed submit leaves the feedback pending.
        activity.pendingCallFeedback = false
        CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_Similar", "button", "clicks", activity)

    }

    override fun onFailure(result: String) {
        dialog.dismiss()
    }
}
