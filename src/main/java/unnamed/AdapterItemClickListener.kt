/*
 * Routes a click on a RecyclerView row to a handler on the adapter that owns it, and kind chooses
 * which of three adapter types the untyped adapter is cast to. Kind 0 passes a city to the bottom
 * dialog, kind 1 opens the edit flow for an additional profile field, and any other kind sends a
 * similar job to the WhatsApp HR callback. The position is fixed when the listener is built, but
 * the list is read at click time, so it indexes the list as it stands then.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewOnBoarding.CityListAdapter
import com.miderex.hire.adapters.ProfileAdditionalAdapter
import com.miderex.hire.jobs.JdSimilarJobsAdapter
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.SimilarJobs

/** Click listener for the item at [position] of [adapter]; [kind] selects the adapter type. */
class AdapterItemClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val cityListAdapter = adapter as CityListAdapter
                // With no bottom dialog attached, a city click does nothing.
                if (cityListAdapter.bottomDialog != null) {
                    cityListAdapter.bottomDialog!!.selectedCity(cityListAdapter.displayedCityList.get(position))
                }
            }
            1 -> {
                val additionalAdapter = adapter as ProfileAdditionalAdapter
                // Each !! throws NullPointerException if that field is null, so editAdditional
                // runs only for items with every field filled in.
                val formLabelName = additionalAdapter.items[position].formLabelName!!
                val answer = additionalAdapter.items[position].answer!!
                val formHintName = additionalAdapter.items[position].formHintName!!
                val formFieldKey = additionalAdapter.items[position].formFieldKey!!
                val formTableName = additionalAdapter.items[position].formTableName!!
                val item = additionalAdapter.items[position]
                additionalAdapter.editAdditional(formLabelName, answer, formHintName, "", formFieldKey, formTableName, item)
            }
            else -> {
                val similarJobsAdapter = adapter as JdSimilarJobsAdapter
                val callback = similarJobsAdapter.callback
                callback.onWhatsAppHrClick(similarJobsAdapter.jobList.get(position))
            }
        }
    }
}
