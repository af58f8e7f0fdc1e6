/*
 * Whatever kind holds, a click logs a SkillTimeoutTest_Later analytics click, dismisses the
 * AlertDialog passed as extra, clears the SkillsTestActivity's timer and finishes that activity.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity

class ActionClickListener3(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {

            else -> {
                // Both casts throw ClassCastException if target or extra has another type.
                val b = target as SkillsTestActivity
                val c = extra as AlertDialog
                CommonActivity.logAnalyticsEvent("SkillTimeoutTest_Later", "button", "clicks", b)
                c.dismiss()
                b.clearTimer()
                b.finish()
            }
        }
    }
}
