/*
 * Activity-result handler: kind 3 continues a job details flow, kind 4 reloads experience details,
 * and any other kind reloads wizard documents. Each branch acts only on its expected result code.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.wizard.WizardJobDocsFragment

/**
 * Activity-result callback; kind picks the branch.
 */
class ResultCallback : ActivityResultCallback<Any?> {

	private val kind: Int
	private val target: Any

	constructor(kind: Int, target: Any) {
		this.kind = kind
		this.target = target
	}

	override fun onActivityResult(p1: Any?) {
		when (kind) {
			3 -> {
				val activity = target as JobDetailsActivity
				// Only result code 1122 continues; any other code leaves the activity unchanged.
				val result = p1 as ActivityResult?
				if (result!!.resultCode == 1122) {
					// After an apply click, additional requirements come first when flagged Y,
					// then the pre-screen call when questions are enabled, else the job is applied
					// directly.
					if (activity.isApplyClicked) {
						if (activity.jobDetails.enableAdditionalRequirementCheck.equals("Y"))
							activity.showRequiredQuestions(false)
						else if (activity.jobDetails.enableQuestionCheck.equals("Y"))
							activity.openCallHrPreScreen()
						else
							activity.applyJob()
					} else {
						activity.handleCallHr()
					}
				}
			}
			4 -> {
				val activity = target as ExperienceDetailsActivity
				val result = p1 as ActivityResult?
				if (result!!.resultCode == Activity.RESULT_OK) {
					// Marks a list-only refresh before reloading and sets RESULT_OK, so the
					// activity reports the change when it finishes.
					activity.listOnlyRefresh = true
					activity.setResult(Activity.RESULT_OK, Intent())
					activity.loadEmploymentDetails()
				}
			}
			else -> {
				val fragment = target as WizardJobDocsFragment
				val result = p1 as ActivityResult?
				if (result!!.resultCode == Activity.RESULT_OK) {
					// The wizard activity, not the fragment, gets RESULT_OK before the documents
					// are reloaded.
					fragment.wizardActivity.setResult(Activity.RESULT_OK, Intent())
					fragment.loadDocsDetails()
				}
			}
		}
	}

}
