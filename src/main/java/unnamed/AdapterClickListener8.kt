/*
 * Sends a row click to one of three RecyclerView adapters, chosen by kind, using the adapter and
 * row position fixed when the listener is built. The adapter must be the class that kind expects,
 * or the cast throws ClassCastException.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.adapters.ProfileExperienceAdapter
import com.miderex.hire.jobs.JdSkillTestAdapter
import com.miderex.hire.utility.Constants

internal class AdapterClickListener8(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 0 sets Constants.callPageType before calling onGetOfferClick. Any kind other than 0
        // or 1 takes the else branch.
        when (kind) {
            0 -> {
                val jobAdapter = adapter as JobAdapter
                Constants.callPageType = "job_list"
                jobAdapter.onGetOfferClick(jobAdapter.items[position], position)
            }
            1 -> {
                val experienceAdapter = adapter as ProfileExperienceAdapter
                experienceAdapter.editExperience(experienceAdapter.items[position])
            }
            else -> {
                val skillTestAdapter = adapter as JdSkillTestAdapter
                skillTestAdapter.callback.onItemClick(position)
            }
        }
    }
}
