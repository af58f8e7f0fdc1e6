/*
 * Feedback API subclass that tells the fragment on success and does nothing on failure.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.CommonApiCall.UserFeedbackApiCall

class RatingUserFeedbackCallback(private val referFragment: ReferFragment,activity: DashboardActivity) : UserFeedbackApiCall(
    activity
) {
    override fun onFeedbackFailure() {

    }

    override fun onFeedbackSuccess() {
        referFragment.onFeedbackSubmitted()

    }

}
