/*
 * Close button on the skills test success dialog. It logs a screen view, dismisses the dialog,
 * returns RESULT_OK with an empty Intent and finishes the activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog

import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity

class SkillsSuccessCloseListener(
    private val activity: SkillsTestActivity, private val alertDialog: AlertDialog
)
    : View.OnClickListener {

    override fun onClick(view: View?) {

        CommonActivity.logScreenView("",
            "SkillPage_Quiz_Successpopup_Close", "", activity)

        alertDialog.dismiss()
        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
        // finish does not end this method, so the static flag is still set after the close is
        // requested.
        SkillLessonsListActivity.LOAD_NEW_LESSONS = "1"

    }

}
