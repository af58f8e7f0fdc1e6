/*
 * Feedback callback for the negative rating path: saved feedback closes the activity's sheet,
 * while a failure does nothing.
 */
package com.miderex.hire.NewSkills

import com.miderex.hire.CommonApiCall.UserFeedbackApiCall

class StampPassedNegativeFeedbackCallback(val activity: StampPassedActivity): UserFeedbackApiCall(activity) {

    override fun onFeedbackSuccess() {
        activity.hideRatingSheet()
    }

    override fun onFeedbackFailure() {

    }
}
