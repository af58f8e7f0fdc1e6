package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.customCamera.base.RecordTestVideoActivity

/**
 * "Yes" of the leave-recording prompt: closes the prompt and leaves the recording screen.
 */
class YesClickListener(val activity: RecordTestVideoActivity, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Dismissed first, so the dialog is not left attached to a finishing activity.
        dialog.dismiss()
        activity.finish()
    }
}
