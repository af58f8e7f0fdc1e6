package unnamed

import android.view.View
import android.widget.TextView
import com.miderex.hire.jobs.BulkApplyCall
import com.miderex.hire.jobs.JobConfirmationActivity
import kotlin.jvm.internal.Ref

/** Applies to all selected bulk jobs at once. */
class BulkApplyClickListener(
    val activity: JobConfirmationActivity,
    val bulkJobIds: Ref.ObjectRef<*>,
    val tvBulkCount: TextView,
    val tvBulkApplyAll: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val dataStore = activity.dataStore
        // The ref is read at click time, so ids stored in it after construction are included. They
        // are sent comma-joined, e.g. [12, 15] becomes "12,15". The element must be Iterable.
        BulkApplyCall(activity, tvBulkCount, tvBulkApplyAll, dataStore).onApplyCall((bulkJobIds.element as Iterable<*>).joinToString(","), activity.jobId)
    }
}
