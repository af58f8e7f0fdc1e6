package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.wizard.WizardJobDocsFragment

/**
 * Implements three callback interfaces. Only onActivityResult switches on kind; invoke and then
 * ignore it.
 */
class ResultCallback : ListenerSet.Event<Any?>, SuccessContinuation<Any?, Void>, ActivityResultCallback<Any?> {

	private val kind: Int
	private val target: Any

	constructor(kind: Int, target: Any) {
		this.kind = kind
		this.target = target
	}

	override fun invoke(p1: Any?) {
		val `this$0` = target as PlaybackStateHolder
		val listener = p1 as Player.EventListener?
		listener!!.onLoadingChanged(`this$0`.isLoading)
		listener.onIsLoadingChanged(`this$0`.isLoading)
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

	override fun then(p1: Any?): Task<Void> {
		val companyId = target as String
		val client = p1 as MessagingClient?
		val registerRequest = ScopedTokenRequest("U", companyId)
		// The task is taken before the queue is processed, then returned to the task chain.
		val result = client!!.enqueue(registerRequest)
		client.processQueue()
		return result
	}
}
