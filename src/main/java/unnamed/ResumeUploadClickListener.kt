/*
 * Opens the resume upload screen with the current resume URL and display URL as extras, started
 * through the fragment's refreshIntent.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.profile.wizard.WizardKycResumeFragment

class ResumeUploadClickListener(val frag: WizardKycResumeFragment, val resumeUrl: String, val resumeDisplayUrl: String) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val uploadIntent = Intent(frag.getWizardActivity(), UploadResumeActivity::class.java)
        uploadIntent.putExtra("RESUME_URL", resumeUrl)
        uploadIntent.putExtra("RESUME_DISPLAY_URL", resumeDisplayUrl)
        frag.refreshIntent.launch(uploadIntent)
    }
}
