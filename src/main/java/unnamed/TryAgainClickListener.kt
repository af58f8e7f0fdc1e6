/*
 * Try-again handler for the quiz failure dialog: it logs a screen view, then dismisses the dialog
 * before finishing the activity, so the window is closed first.
 */
package unnamed

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity

class TryAgainClickListener(val activity: SkillsTestActivity, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonActivity.logScreenView("", "SkillPage_Quiz_Failurepopup_TryAgain","",activity)
        dialog.dismiss()
        activity.finish()
    }
}
