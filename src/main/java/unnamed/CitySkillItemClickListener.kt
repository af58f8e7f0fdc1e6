/*
 * Handles a row click in either a city list (kind 0) or a skill discovery list (any other kind),
 * and logs an analytics event before acting. For cities, a click toggles the row's id and name in
 * the adapter's selected collections and rebinds every row. For skills, it hands the row's item to
 * the adapter's discover handler. The adapter is cast by kind, so the pair must match.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.LongTailCityAdapter
import com.miderex.hire.adapters.SkillDiscoverAdapter
import com.miderex.hire.models.SkillRecommendBucket
import com.miderex.hire.utility.CommonActivity

class CitySkillItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val cityAdapter = adapter as LongTailCityAdapter
                val index = position
                CommonActivity.logAnalyticsEvent(
                    "LongTail_Select_City",
                    "button",
                    "Clicks",
                    cityAdapter.context
                )
                // Whether the id is present decides the toggle, and the name is added or removed
                // with it so both collections change together.
                if (cityAdapter.selectedCityIds.contains(cityAdapter.items[index].cityId)) {
                    cityAdapter.selectedCityIds.remove(cityAdapter.items[index].cityId)
                    cityAdapter.selectedCityNames.remove(cityAdapter.items[index].cityName)
                } else {
                    cityAdapter.selectedCityIds.add(cityAdapter.items[index].cityId)
                    cityAdapter.selectedCityNames.add(cityAdapter.items[index].cityName)
                }
                cityAdapter.notifyDataSetChanged()
            }
            else -> {
                val discoverAdapter = adapter as SkillDiscoverAdapter
                val index = position
                CommonActivity.logAnalyticsEvent(
                    "SkillPage_DS",
                    "Button_Click",
                    "Clicks",
                    discoverAdapter.context
                )
                val item = discoverAdapter.items[index]
                discoverAdapter.onDiscoverSkillClick(item)
            }
        }
    }
}
