/*
 * Hides the activity's rating banner once the Task completes; the result is never checked, so this
 * happens on failure too.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity

class HideRatingBannerListener(val activity: CallHrPreScreenResultActivity) :
    OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        activity.hideRatingBannerImage()
    }
}
