/*
 * Sends a click on a RecyclerView row to one of five adapter kinds, chosen by the integer type
 * given at construction. Each branch acts on the row at the stored position. The adapter is cast
 * to the class that its code expects, so a type paired with the wrong adapter throws
 * ClassCastException only when the click happens. Codes 0 to 3 each map to one adapter, and any
 * other value falls through to the city-list branch.
 */
package unnamed

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.adapters.JDRoleSkillTestAdapter
import com.miderex.hire.adapters.ProfileAdditionalAdapter
import com.miderex.hire.dashboard.filters.FilterAdapter
import com.miderex.hire.jobs.JdSimilarJobsAdapter
import com.miderex.hire.profile.BottomCityListAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

/**
 * Position is fixed when the listener is built and never re-read, so if rows are inserted or
 * removed before the click, the listener still uses the old index.
 */
class AdapterItemClickListener3(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int, private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {

            0 -> {


                with(adapter as JDRoleSkillTestAdapter) {

                    val passed = items[position].passed

                    // A test starts only when passed is "0" and coolingPeriod is "0". When passed
                    // is "0" and coolingPeriod is anything else, that cooling value is shown
                    // instead.
                    if (passed == "0") {
                        if (items[position].coolingPeriod.equals("0")) {
                            CommonActivity.logAnalyticsEvent(
                                "JobDetail_SkillTest_TakeTest",
                                "button",
                                "clicks",
                                context
                            )
                            Constants.setFromCallHrFlow("-1")
                            val intent = Intent(context, TestDetailsActivity::class.java)
                            // The test screen gets the row's skillId under the key STAMPID.
                            intent.putExtra("STAMPID", items[position].skillId)
                            context.startActivity(intent)
                        } else {
                            showCoolingPeriod(items[position].coolingPeriod)
                        }


                    } else if (passed == "1") {
                    }
                }

            }

            1 -> {
                // All five fields are force-unwrapped, so a row with any of them null throws
                // NullPointerException before editAdditional runs. The fourth argument is always
                // passed as an empty string.
                val labelName = (adapter as ProfileAdditionalAdapter).items[position].formLabelName!!
                val labelValue = adapter.items[position].answer!!
                val labelHint = adapter.items[position].formHintName!!
                val labelKey = adapter.items[position].formFieldKey!!
                val labelTitle = adapter.items[position].formTableName!!
                adapter.editAdditional(
                    labelName,
                    labelValue,
                    labelHint,
                    "",
                    labelKey,
                    labelTitle,
                    adapter.items[position]
                )
            }

            2 -> {
                (adapter as FilterAdapter).callback.onCallback(position)

            }

            3 -> {
                val filterTypeCallback = (adapter as JdSimilarJobsAdapter).callback
                filterTypeCallback.onCallHrClick(adapter.jobList[position])
            }

            else -> {
                adapter as BottomCityListAdapter
                // This toggles the selection. A value of 1 becomes 0, and every other value,
                // including 0, becomes 1.
                adapter.filteredCities[position].isSelected =
                    if (adapter.filteredCities[position].isSelected == 1) 0 else 1
                adapter.bottomDialog.selectedCity(adapter.filteredCities[position])
                // Only the row's model changed, not its view, so the whole list is rebound to show
                // the new state.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
