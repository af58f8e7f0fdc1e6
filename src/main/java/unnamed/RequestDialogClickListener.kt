/*
 * Dismisses the dialog, then calls showRequiredQuestions on the job details screen with the flag
 * fixed at construction.
 */
package unnamed

import android.app.Dialog
import android.view.View
import com.miderex.hire.jobs.JobDetailsActivity

class RequestDialogClickListener(
    private val reqDialog: Dialog,
    private val activity: JobDetailsActivity,
    private val flag: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        reqDialog.dismiss()
        activity.showRequiredQuestions(flag)
    }
}
