/*
 * After feedback is saved, tells the fragment, then starts the Play in-app review flow.
 * ReviewTaskCompleteListener gets the request result along with the manager and the fragment.
 */
package com.miderex.hire.dashboard

import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import com.miderex.hire.CommonApiCall.UserFeedbackApiCall
import unnamed.ReviewTaskCompleteListener

class ReviewUserFeedbackCallback(private val referFragment: ReferFragment,activity: DashboardActivity) : UserFeedbackApiCall(
    activity
) {
    override fun onFeedbackSuccess() {
        referFragment.onFeedbackSubmitted()

        // Only exceptions thrown synchronously by these calls reach the catch. A request task that
        // fails later is delivered to the listener instead.
        try {
            val manager = ReviewManagerFactory.create(referFragment.dashboardActivity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(ReviewTaskCompleteListener(manager,referFragment))
        } catch (e: java.lang.Exception) {
            // Fall back to the store listing when the in-app review flow is unavailable
            val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miderex.hire"))
            referFragment.dashboardActivity.startActivity(i)
        }

    }

    override fun onFeedbackFailure() {

    }
}
