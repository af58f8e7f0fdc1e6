/*
 * Handles the confirm button of a replace-resume dialog: it marks the activity as replacing and
 * closes the dialog, then either saves an empty resume URL when a display URL exists or resets the
 * upload screen in place.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.R
import com.miderex.hire.profile.UploadResumeActivity

class ResumeDialogClickListener(
    private val activity: UploadResumeActivity,
    private val alertDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.isReplacingResume = true
        alertDialog.dismiss()
        if (activity.hasDisplayUrl) {
            activity.saveResumeUrl("")
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_top_content).visibility = View.VISIBLE
            activity.resetUploadView()
            // The in-place reset finishes the replace at once, so the flag set above is turned
            // back off.
            activity.isReplacingResume = false
            activity.resumeUrl = ""
            activity.resumeDisplayUrl = ""
        }
    }
}
