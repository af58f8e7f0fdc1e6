/*
 * Click listener whose kind decides what target and extra must be: kind 0 expects a Dialog and the
 * JobDetailsActivity to close along with it, and any other kind expects a SkillsTestActivity and
 * the AlertDialog to dismiss.
 */
package unnamed

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity

class DialogClickHandler(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
(when (kind) {
0 -> {
                val dialog = target as Dialog
                val activity = extra as JobDetailsActivity
                // The dialog closes before the activity finishes.
                dialog.dismiss()
                activity.finish()
                }
else -> {
                val activity = target as SkillsTestActivity
                val dialog = extra as AlertDialog
                CommonActivity.logAnalyticsEvent("SkillLeaveTest_Continue", "button", "clicks", activity)
                // Only the dialog closes, so the test screen stays open.
                dialog.dismiss()
                }
})
    }
}
