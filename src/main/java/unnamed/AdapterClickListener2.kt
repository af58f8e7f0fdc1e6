/*
 * Routes a row click to behaviour chosen by adapterId: 0 passes position to the banner adapter's
 * callback.onClickStrip, and any other id treats the adapter as a skill-test list. There it starts
 * the test, shows the cooling period, or does nothing. Each cast sits outside the try, so an
 * adapterId that doesn't match the adapter throws ClassCastException out of onClick.
 */
package unnamed

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.CustomBannerAdapter
import com.miderex.hire.adapters.SkillTestJDAdapter
import com.miderex.hire.utility.CommonActivity

class AdapterClickListener2(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val adapterId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (adapterId) {
            0 -> {
                adapter as CustomBannerAdapter
                adapter.callback.onClickStrip(position)
            }
            else -> {
                adapter as SkillTestJDAdapter
                try {
                    if (adapter.skillTests.size > 0) {
                        // Only a passed value of exactly "0" leads to starting the test or showing
                        // the cooling period.
                        if (adapter.skillTests[position].passed.equals("0")) {
                            // A coolingPeriod of "0" lets the test start now; any other value is
                            // passed unchanged to showCoolingPeriod.
                            if (adapter.skillTests[position].coolingPeriod.equals("0")) {
                                CommonActivity.logAnalyticsEvent("JobDetail_SkillTest_TakeTest","button","clicks", adapter.context)
                                adapter.showSkillTest(
                                    adapter.skillTests[position].skillId,
                                    adapter.skillTests[position].lessonFlag,
                                    adapter.skillTests[position].skillName
                                )
                            } else {
                                (adapter).showCoolingPeriod(adapter.skillTests[position].coolingPeriod)
                            }

                        } else if (adapter.skillTests[position].passed.equals("1")) {
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the lookup or launch, such as a position outside
                    // skillTests, is logged with that position instead of escaping the click.
                    Log.e("AdapterClickListener2", "Skill test click failed at position $position", e)
                }
            }
        }
    }
}
