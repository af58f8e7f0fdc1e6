/*
 * Handles a tap on a blocker dialog on the job details screen. It logs an analytics event whose
 * name ends with the blocker's type, then dismisses the dialog and finishes the activity.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobDetailsResult
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref

class BlockerDialogClickListener(
      private val blocker: Ref.ObjectRef<JobDetailsResult.JobDetails.Blocker>,
      private val activity: JobDetailsActivity,
      private val alertDialog: AlertDialog
      ) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonActivity.logAnalyticsEvent(
            "JobDetail_Blocker_MoreJobs" + blocker.element.type,
            "button",
            "clicks",
            activity
        )
        alertDialog.dismiss()
        activity.finish()
    }
}
