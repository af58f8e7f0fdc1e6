/*
 * Handles a tap on a row of one of two lists, choosing the list by kind. For kind 0 it copies the
 * tapped job into the shared Constants holder and passes it to the job adapter's apply handler.
 * Any other kind opens that row's experience entry for editing.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.adapters.ProfileExperienceAdapter
import com.miderex.hire.models.Profile
import com.miderex.hire.utility.Constants

class AdapterItemClickListener5(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // This cast throws if kind is 0 but the adapter is not a JobAdapter.
                val jobAdapter = adapter as JobAdapter
                Constants.callPageType = ("job_list")
                if (jobAdapter.items.size > 0) {
                    // These shared fields are set before onApplyClick so that code reading them
                    // sees this job. For example, position 2 stores the name, client, salaryTo and
                    // image of items[2].
                    Constants.FASTRACK_JOB.JOBNAME = (jobAdapter.items.get(position).jobName)
                    Constants.FASTRACK_JOB.JOBCOMP = (jobAdapter.items.get(position).client)
                    Constants.FASTRACK_JOB.JOBSALARY = (jobAdapter.items.get(position).salaryTo)
                    Constants.FASTRACK_JOB.JOBBANNER = (jobAdapter.items.get(position).categoryImage)

                    jobAdapter.onApplyClick(
                        jobAdapter.items.get(position).jobId.toString(),
                        jobAdapter.items.get(position).distance.toString(),
                        jobAdapter.items.get(position).jobName,
                        jobAdapter.items.get(position).jobStatus,
                        position
                    )
                }
            }
            else -> {
                val profileAdapter = adapter as ProfileExperienceAdapter
                profileAdapter.editExperience(profileAdapter.items.get(position))
            }
        }
    }
}
