/*
 * Leaves the skills test from the dialog: it logs the click, dismisses the dialog, releases the
 * media player and finishes the activity.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity

class SkillsTestLeaveListener(
    val activity: SkillsTestActivity,
    val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        CommonActivity.logAnalyticsEvent("SkillLeaveTest_Close", "button", "clicks", activity)
        alertDialog.dismiss()
        activity.releaseMediaPlayer()
        activity.finish()
    }

}
