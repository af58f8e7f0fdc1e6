/*
 * Handles the Apply All button on the pre-screen result screen. Each click logs an analytics
 * event, then builds a new BulkApplyApiCallImpl from the screen's four views and data store and
 * asks it to apply to every job id held by the activity, together with the screen's own job id.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.miderex.hire.CallApplyFlow.BulkApplyApiCallImpl
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.utility.CommonActivity

/**
 * Handles Apply All on the pre-screen result screen by handing the views and ids to
 * BulkApplyApiCallImpl.
 */
class PreScreenResultApplyAllClickListener(
    val activity: CallHrPreScreenResultActivity,
    val ivMatchingJobs: ImageView,
    val tvBulkHead: TextView,
    val tvMultipleDesc: TextView,
    val tvApplyAll: TextView
) : View.OnClickListener {

    override fun onClick(view: View) {
        CommonActivity.logAnalyticsEvent(
            "ApplySuccess_ApplyAll",
            "button",
            "Clicks",
            activity
        )
        val callBulkApply = BulkApplyApiCallImpl(
            activity,
            ivMatchingJobs,
            tvBulkHead,
            tvMultipleDesc,
            tvApplyAll,
            activity.dataStore
        )
        // The bulk ids go over as one comma-joined string. For example, ids [12, 40] become
        // "12,40".
        callBulkApply.onApplyCall(
            activity.bulkJobIds.joinToString(","),
            activity.jobId
        )
    }
}
