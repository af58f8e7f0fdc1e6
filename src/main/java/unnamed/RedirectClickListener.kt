/*
 * Clicking forwards the redirection type and URL fixed at construction to ProjectUtils.redirect,
 * with the fragment's dashboardActivity as first argument.
 */
package unnamed

import android.view.View
import com.miderex.hire.dashboard.SkillsCourseFragment
import com.miderex.hire.utility.ProjectUtils

class RedirectClickListener(val fragment: SkillsCourseFragment, val redirectionType: String, val redirectionUrl: String): View.OnClickListener {
    override fun onClick(s: View?) {
        ProjectUtils.redirect(fragment.dashboardActivity, redirectionType, redirectionUrl, "")
    }
}
