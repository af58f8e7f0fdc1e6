package unnamed

import android.view.View
import android.widget.TextView
import com.miderex.hire.jobs.JobBulkApplyApiCall
import com.miderex.hire.jobs.JobConfirmationActivity

/** Applies to all selected bulk jobs at once. */
class BulkApplyClickListener(
    val activity: JobConfirmationActivity,
    val bulkJobIds: ArrayList<String>,
    val tvBulkCount: TextView,
    val tvBulkApplyAll: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val dataStore = activity.dataStore
        // The ids are sent comma-joined, e.g. [12, 15] becomes "12,15".
        JobBulkApplyApiCall(activity, tvBulkCount, tvBulkApplyAll, dataStore).onApplyCall(bulkJobIds.joinToString(","), activity.jobId)
    }
}
