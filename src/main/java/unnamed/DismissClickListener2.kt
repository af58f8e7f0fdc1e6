package unnamed

import android.view.View
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.registrationFlow.LanguageActivity

/**
 * kind 5 expects the profile tab and opens the personal details editor (add e-mail); any other
 * kind expects the language screen and goes back from it.
 */
class DismissClickListener2(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            5 -> (target as ProfileFragment).openPersonalDetails()
            else -> (target as LanguageActivity).onBackPressed()
        }
    }
}
