/*
 * Opens UploadResumeActivity from the wizard's resume step, passing the resume URL and display URL
 * captured at construction as the RESUME_URL and RESUME_DISPLAY_URL extras.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.profile.wizard.WizardKycResumeFragment

class WizardViewResumeClickListener(
    private val fragment: WizardKycResumeFragment,
    private val resumeUrl: String,
    private val resumeDisplayUrl: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(fragment.wizardActivity, UploadResumeActivity::class.java)
        intent.putExtra("RESUME_URL", resumeUrl)
        intent.putExtra("RESUME_DISPLAY_URL", resumeDisplayUrl)
        // Started through the fragment's refreshIntent launcher, so the result goes back to that
        // launcher's registered callback.
        fragment.refreshIntent.launch(intent)
    }
}
