/*
 * Handles the result of requesting in-app review info. On success it launches the review flow on
 * the feedback call's context; otherwise it sends an ACTION_VIEW intent for the app's store
 * listing URL.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.miderex.hire.CommonApiCall.UserFeedbackApiCall

class FeedbackReviewListener(
      private val reviewManager: ReviewManager,
      private val userFeedback: UserFeedbackApiCall
      ) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // The cast needs userFeedback.context to be an Activity; any other context throws
            // ClassCastException here.
            val flow = reviewManager.launchReviewFlow(userFeedback.context as Activity, reviewInfo)
            flow.addOnCompleteListener(ReviewCompleteListener())
        } else {
            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.miderex.hire")
            )
            userFeedback.context.startActivity(i)
        }
    }
}
