/*
 * On a skills-test timeout dialog, logs the try-again click, closes the dialog and then calls
 * getSkillBasedQuestion on the activity.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity

class TimeoutTryAgainListener(
  val activity: SkillsTestActivity,
  val dialog: AlertDialog
) : View.OnClickListener {
  override fun onClick(view: View) {
    CommonActivity.logAnalyticsEvent(
      "SkillTimeoutTest_TryAgain", "button", "clicks",
      activity
    )
    dialog.dismiss()
    activity.getSkillBasedQuestion()
  }
}
