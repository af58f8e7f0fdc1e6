/*
 * Feedback callback for the store-rating path: once the feedback is saved, it closes the rating
 * sheet and asks Play's in-app review API to show its review flow.
 */
package com.miderex.hire.NewSkills

import android.content.Intent
import android.net.Uri

import com.google.android.play.core.review.ReviewManagerFactory
import com.miderex.hire.CommonApiCall.UserFeedbackApiCall

class StampPassedStoreReviewFeedbackCallback(val activity: StampPassedActivity): UserFeedbackApiCall(activity) {

    override fun onFeedbackSuccess() {

        activity.hideRatingSheet()
        try {
            val reviewManager = ReviewManagerFactory.create(context)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(activity, task.result)
                }
            }
        } catch (e: java.lang.Exception){
            // If creating the manager or requesting the flow throws, the app's Play Store page is
            // opened instead.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=com.miderex.hire"
                    )
                )
            )
        }
    }

    override fun onFeedbackFailure() {
    }
}
