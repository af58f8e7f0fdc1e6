/*
 * Closes the rating sheet once a feedback submission finishes. Success and failure both report a
 * positive result to the dialog's callback and then dismiss the dialog.
 */
package com.miderex.hire.jobs

import android.app.Activity
import com.miderex.hire.CommonApiCall.UserFeedbackApiCall

class DismissingFeedbackCall(private val dialog: RatingDialog, acitvity: Activity) : UserFeedbackApiCall(acitvity) {
    override fun onFeedbackSuccess() {
        dialog.callBack.onPositive(dialog)
        dialog.dismiss()
    }

    override fun onFeedbackFailure() {
        dialog.callBack.onPositive(dialog)
        dialog.dismiss()
    }
}
