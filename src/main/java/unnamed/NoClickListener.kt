package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.customCamera.base.RecordTestVideoActivity

/**
 * "No" of the leave-recording prompt: closes the prompt and stays on the recording screen.
 */
class NoClickListener(val activity: RecordTestVideoActivity, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
