/*
 * Dispatches a dialog button click on an integer action code. Code 0 treats the target as the
 * skill-test screen: it logs the close event, dismisses the dialog, releases the player and
 * finishes the activity. Every other code treats the target as the home fragment, logs the event
 * and only dismisses the dialog.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.utility.CommonActivity

class DialogButtonClickListener(val target: Any, val dialog: AlertDialog, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val t = target as SkillsMainTestActivity
                CommonActivity.logAnalyticsEvent("SkillLeaveTest_Eval_Close", "button", "clicks", t)
                dialog.dismiss()
                t.releasePlayer()
                t.finish()
            }
            else -> {
                val t = target as HomeFragment
                CommonActivity.logAnalyticsEvent("JobList_Blocker_FindMore", "button", "clicks", t.dashboardActivity)
                dialog.dismiss()
            }
        }
    }
}
