package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.NewSkills.SkillsMainTestActivity

/**
 * Continue button of the leave-test popup (kind 0): only closes the popup, so the test stays open
 * where it was.
 */
class DialogClickDispatcher(
    val activity: SkillsMainTestActivity,
    val dialog: AlertDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
