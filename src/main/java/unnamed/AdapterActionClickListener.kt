/*
 * Routes a row click to one of four adapters, chosen by kind. Kind 0 asks a certificate adapter's
 * callback to download, 1 makes the tapped option the single selected answer, 2 opens a job's
 * description, and any other kind asks an experience adapter's callback to delete. The adapter is
 * cast to the type the kind implies, so a mismatched pair throws ClassCastException on click.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.paidcourses.CourseCertificateAdapter
import com.miderex.hire.adapters.JobQuestionAdapter
import com.miderex.hire.adapters.SearchJobAdapter
import com.miderex.hire.profile.adapters.ExperienceListAdapter

class AdapterActionClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val certificateAdapter = adapter as CourseCertificateAdapter
                val index = position
                certificateAdapter.callback.onDownload(index)
            }

            1 -> {
                val questionAdapter = adapter as JobQuestionAdapter
                val index = position
                // Clearing before adding leaves at most one selected option, so the options act
                // like a radio group; the full rebind then redraws every row with the new choice.
                questionAdapter.selectedOptionIds?.clear()
                questionAdapter.selectedOptionIds.add(questionAdapter.options[index].optionId)
                questionAdapter.getQuestionDetail(questionAdapter.options[index].optionId)
                questionAdapter.notifyDataSetChanged()
            }

            2 -> {
                val jobAdapter = adapter as SearchJobAdapter
                val index = position
                val jobId = jobAdapter.items[index].jobId.toString()
                jobAdapter.openJobDescription(jobId, index)
            }

            else -> {
                val experienceAdapter = adapter as ExperienceListAdapter
                val index = position
                experienceAdapter.callback.onDelete(index)
            }
        }
    }
}
