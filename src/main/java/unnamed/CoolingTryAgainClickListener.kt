package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.NewSkills.StampFailedActivity

/**
 * Button of the cooling-period popup: closes the popup and leaves the failure screen as it is, since
 * the test can only be taken again after the cooling period.
 */
class CoolingTryAgainClickListener(
    val context: Context,
    val dialog: AlertDialog,
    val activity: StampFailedActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
