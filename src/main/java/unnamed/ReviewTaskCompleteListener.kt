/*
 * When the review info request finishes, a successful result launches the in-app review flow on
 * the dashboard activity with an ExtractorFactoryHelper completion listener, while a failure opens
 * the app's Play Store page through a view intent.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.miderex.hire.dashboard.ReferFragment

class ReviewTaskCompleteListener(val reviewManager: ReviewManager, val referFragment: ReferFragment) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val flow = reviewManager.launchReviewFlow(referFragment.dashboardActivity, task.result)
            flow.addOnCompleteListener(ExtractorFactoryHelper())
        } else {
            referFragment.dashboardActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miderex.hire")))
        }
    }
}
