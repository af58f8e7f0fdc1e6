/*
 * Handles the in-app review info request for the call pre-screen result screen. On success it
 * launches the review flow and attaches HideRatingBannerListener to the flow. On failure it hides
 * the rating banner and opens the store listing through an ACTION_VIEW intent.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity

class ReviewFlowListener(
      private val reviewManager: ReviewManager,
      private val activity: CallHrPreScreenResultActivity
      ) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(HideRatingBannerListener(activity))
        } else {
            // On this path the banner is hidden right away, before the store intent starts,
            // instead of waiting for a flow to complete.
            activity.hideRatingBannerImage()
            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.miderex.hire")
            )
            activity.startActivity(i)
        }
    }
}
