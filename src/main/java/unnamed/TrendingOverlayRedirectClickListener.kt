/*
 * Click listener that calls ProjectUtils.redirect from the fragment's dashboard activity, passing
 * its fixed redirect type, url and an empty last argument.
 */
package unnamed

import android.view.View
import com.miderex.hire.dashboard.SkillsCourseFragment
import com.miderex.hire.utility.ProjectUtils

class TrendingOverlayRedirectClickListener(
    val fragment: SkillsCourseFragment,
    val redirectType: String,
    val url: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        ProjectUtils.redirect(fragment.dashboardActivity, redirectType, url, "")
    }
}
