/*
 * Handles the skip button of a job-details blocker dialog. It logs an analytics event named after
 * the blocker's type and closes the dialog. It then either continues the apply flow or takes the
 * call-HR path on the activity.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobDetailsResult
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref

class BlockerSkipClickListener(
    val blocker: Ref.ObjectRef<JobDetailsResult.JobDetails.Blocker>,
    val activity: JobDetailsActivity,
    val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        CommonActivity.logAnalyticsEvent(
            "JobDetail_Blocker_Skip" + blocker.element.type,
            "button",
            "clicks",
            activity
        )
        alertDialog.dismiss()
        // The apply branch checks the additional-requirement flag before the question flag. Each
        // flag counts only when it equals "Y"; any other value falls through to applyJob.
        if (activity.isApplyClicked) {
            if (activity.jobDetails.enableAdditionalRequirementCheck
                == "Y"
            ) {
                activity.showRequiredQuestions(false)
            } else {
                if (activity.jobDetails.enableQuestionCheck == "Y") {
                    activity.openCallHrPreScreen()
                } else {
                    activity.applyJob()
                }
            }
        } else {
            activity.handleCallHr()
        }
    }
}
