/*
 * After feedback is sent, hides the rating banner and closes the rating sheet; a failed submission
 * changes nothing.
 */
package com.miderex.hire.CallApplyFlow

import com.miderex.hire.CommonApiCall.UserFeedbackApiCall

class UserFeedbackRatingCallback(private val activity: CallHrPreScreenResultActivity) : UserFeedbackApiCall(activity) {
    override fun onFeedbackSuccess() {
        activity.hideRatingBannerImage()
        activity.closeRatingSheet()
    }

    override fun onFeedbackFailure() {}
}
