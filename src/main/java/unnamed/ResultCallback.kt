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
				val `this$0` = target as JobDetailsActivity
				val result = p1 as ActivityResult?
				if (result!!.resultCode == 1122) {
					// When applying, additional requirements are checked first, then screening
					// questions, otherwise the job is applied for directly.
					if (`this$0`.isApplyClicked) {
						if (`this$0`.jobDetails.enableAdditionalRequirementCheck.equals("Y"))
							`this$0`.showRequiredQuestions(false)
						else if (`this$0`.jobDetails.enableQuestionCheck.equals("Y"))
							`this$0`.openCallHrPreScreen()
						else
							`this$0`.applyJob()
					} else {
						`this$0`.handleCallHr()
					}
				}
			}
			4 -> {
				val `this$0` = target as ExperienceDetailsActivity
				val result = p1 as ActivityResult?
				if (result!!.resultCode == Activity.RESULT_OK) {
					// Passes RESULT_OK back to this screen's caller before reloading.
					`this$0`.listOnlyRefresh = true
					`this$0`.setResult(Activity.RESULT_OK, Intent())
					`this$0`.loadEmploymentDetails()
				}
			}
			else -> {
				val `this$0` = target as WizardJobDocsFragment
				val result = p1 as ActivityResult?
				if (result!!.resultCode == Activity.RESULT_OK) {
					`this$0`.wizardActivity.setResult(Activity.RESULT_OK, Intent())
					`this$0`.loadDocsDetails()
				}
			}
		}
	}

}
