/*
 * Reacts to a review-info request. On success it launches the in-app review flow from the rating
 * dialog's activity and attaches a DismissOnCompleteListener to that flow. On failure it dismisses
 * the dialog and opens the store page with ACTION_VIEW.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.miderex.hire.jobs.RatingDialog

class ReviewCompleteListener(private val manager: ReviewManager, private val dialog: RatingDialog) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // task.result is read only after isSuccessful, when a result is available.
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(dialog.activity, reviewInfo)
            flow.addOnCompleteListener(DismissOnCompleteListener(dialog))
        } else {
            dialog.dismiss()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miderex.hire"))
            dialog.activity.startActivity(intent)
        }
    }
}
