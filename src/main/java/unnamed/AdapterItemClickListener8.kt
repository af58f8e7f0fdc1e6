/*
 * Handles a click on one RecyclerView row, choosing by the fixed type code which adapter the
 * captured adapter is cast to and which of its actions runs with the row at the captured position.
 * Types 0, 1 and 2 open a scratch card, request a job offer and apply to a searched job, and any
 * other value reports an attachment click. The type must match the adapter's real class, or the
 * cast throws ClassCastException.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.ActiveCardAdapter
import com.miderex.hire.adapters.JobListJobAdapter
import com.miderex.hire.adapters.SearchJobAdapter
import com.miderex.hire.dashboard.report.ReportFieldsAdapter
import com.miderex.hire.utility.Constants

class AdapterItemClickListener8(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (adapter as ActiveCardAdapter).openScratchCard(
                adapter.items[position].cardUnlockImage,
                adapter.items[position].amountEarned,
                adapter.items[position].referralCount,
                adapter.items[position].cardId
            )

            1 -> {
                val jobItemAdapter = adapter as JobListJobAdapter
                // Written to the shared Constants before onGetOfferClick, so the value is already
                // in place while that call runs.
                Constants.callPageType = "job_list"
                jobItemAdapter.onGetOfferClick(
                    jobItemAdapter.items[position],
                    position
                )
            }

            2 -> {
                val sjam = adapter as SearchJobAdapter
                // With an empty list the click does nothing; otherwise the shared FASTRACK_JOB
                // fields are filled before onApplyClick runs.
                if (sjam.items.size > 0) {
                    Constants.FASTRACK_JOB.JOBNAME = sjam.items[position].jobName
                    Constants.FASTRACK_JOB.JOBCOMP = sjam.items[position].client
                    Constants.FASTRACK_JOB.JOBSALARY = sjam.items[position].salaryTo
                    Constants.FASTRACK_JOB.JOBBANNER = sjam.items[position].categoryImage
                    sjam.onApplyClick(
                        sjam.items[position].jobId.toString(),
                        sjam.items[position].distance.toString(),
                        sjam.items[position].jobName,
                        sjam.items[position].jobStatus,
                        position
                    )
                }
            }

            else -> (adapter as ReportFieldsAdapter).callback.attachmentClick(position)
        }
    }
}
