/*
 * Routes a click on one row to the adapter that owns it, chosen by type: 0 for PreSkillTestAdapter
 * test rows, 1 for FilterAdapter, and any other value for JdSimilarJobsAdapter. The adapter is
 * cast to match type, so a mismatched pair throws ClassCastException when clicked.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.PreSkillTestAdapter
import com.miderex.hire.dashboard.filters.FilterAdapter
import com.miderex.hire.jobs.JdSimilarJobsAdapter

class AdapterClickListener12(private val adapter: RecyclerView.Adapter<*>, private val position: Int, private val type: Int) : View.OnClickListener {

    public override fun onClick(v: View): Unit {
        when (type) {
            0 -> {
                adapter as PreSkillTestAdapter
                val passed = adapter.items[position].passed
                // Only a passed value of "0" leads to an action here: a cooling period of "0"
                // starts the test, and any other period is shown instead.
                if (passed == "0") {
                    if (adapter.items[position].coolingPeriod.equals("0")) {
                        adapter.onTakeTestClick(adapter.items[position], position)
                    } else {
                        adapter.showCoolingPeriod(adapter.items[position].coolingPeriod, position)
                    }
                } else if (passed == "1") {

                }
            }
            1 -> {
                adapter as FilterAdapter
                adapter.callback.onCallback(position)
            }
            else -> {
                adapter as JdSimilarJobsAdapter
                adapter.callback.onApplyClick(adapter.jobList[position])
            }
        }

    }

}
