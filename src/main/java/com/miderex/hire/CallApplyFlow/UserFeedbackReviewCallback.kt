/*
 * After feedback is sent, closes the rating sheet and requests the in-app review flow, passing the
 * result to ReviewFlowListener; feedback failures do nothing.
 */
package com.miderex.hire.CallApplyFlow

import android.content.Intent
import android.net.Uri

import com.google.android.play.core.review.ReviewManagerFactory
import com.miderex.hire.CommonApiCall.UserFeedbackApiCall

import unnamed.ReviewFlowListener

class UserFeedbackReviewCallback(private val activity: CallHrPreScreenResultActivity) :
    UserFeedbackApiCall(activity) {
    override fun onFeedbackSuccess() {
        activity.closeRatingSheet()
        try {
            val manager = ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().addOnCompleteListener(
                ReviewFlowListener(manager, activity)
            )
        } catch (e: Exception) {
            activity.hideRatingBannerImage()
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=com.miderex.hire"
                    )
                )
            )
        }
    }

    override fun onFeedbackFailure() {}
}
