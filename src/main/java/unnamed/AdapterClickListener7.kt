/*
 * Handles a click for one of three adapter types, chosen by kind, using the row position stored at
 * construction. Kind 0 passes the first HR phone number of the row's job to
 * BulkJobAdapter.onCallHrClick, and kind 1 asks LessonsListAdapter to open the quiz for the row.
 * Any other kind logs an analytics event and opens JobDetailsActivity for the row of a
 * SimilarJobsPagerAdapter.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.adapters.BulkJobAdapter
import com.miderex.hire.adapters.LessonsListAdapter
import com.miderex.hire.adapters.SimilarJobsPagerAdapter
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.CommonActivity

class AdapterClickListener7(
    private val position: Int,
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                // If the row has no HR entry, or a cast fails, the exception is caught and the
                // click has no effect.
                try {
                    (this.target as BulkJobAdapter).onCallHrClick(
                        (this.target.items[position].hrArray[0]
                            as SimilarJobs.Jobs.HrDetail).phoneNumber
                    )
                } catch (e: Exception) {
                }
            }
            1 -> {
                (this.target as LessonsListAdapter).onTakeQuizClick(position)
            }
            else -> {
                CommonActivity.logAnalyticsEvent(
                    "SIMILARJOB_JD",
                    "button",
                    "clicks", (this.target as SimilarJobsPagerAdapter).context
                )
                val intent = Intent(
                    this.target.context,
                    JobDetailsActivity::class.java
                )
                // The extras carry the row's job id and mark the page type and answer page as
                // "jd".
                intent.putExtra("JOBID", this.target.items[position].jobId)
                intent.putExtra("PAGETYPE", "jd")
                intent.putExtra("ANSWER_PAGE", "jd")
                this.target.context.startActivity(intent)
            }
        }
    }
}
