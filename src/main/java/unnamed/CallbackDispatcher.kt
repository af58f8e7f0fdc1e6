/*
 * A single class serves three callback interfaces, and parent's real type depends on which one is
 * called: an event time for the analytics event, a TaskCompletionSource for the continuation, or a
 * fragment for the activity result. In onActivityResult, payloadType chooses the fragment branch,
 * and a parent of the wrong type fails with ClassCastException.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.profile.ProfilePreviewBottomDialog
import com.miderex.hire.profile.wizard.PreviewDialogCallback
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment

//Listener classes / adapters
class CallbackDispatcher(
    val payloadType: Int,
    val parent: Any?
) : ListenerSet.Event<Any>,
    Continuation<Any?, Void?>,
    ActivityResultCallback<Any> {

    /**
     * Casts the listener to AnalyticsListener and passes parent as its EventTime.
     */
    override fun invoke(listener: Any) {
        (listener as AnalyticsListener).onDrmKeysLoaded(parent as AnalyticsListener.EventTime)
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Void? {
        // Forwards the task's outcome to the completion source.
        val completionSource = parent as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            completionSource.setResult(task.result)
        } else if (task.exception != null) {
            completionSource.setException(task.exception!!)
        }
        // The Void result carries no value.
        return null
    }

    override fun onActivityResult(result: Any) {
        // A payloadType of 2 selects ExperienceOnBoardFragment, and any other value selects
        // WizardBasicDetailsFragment.
        when (payloadType) {

            2 -> { // ExperienceOnBoardFragment: passes the returned path on
                val fragment = parent as ExperienceOnBoardFragment
                val res = result as ActivityResult
                // A null data Intent makes the == true comparison false, so only a RESULT_OK
                // result with a PATH extra proceeds.
                if (res.resultCode == Activity.RESULT_OK && res.data?.hasExtra("PATH") == true) {
                    res.data?.getStringExtra("PATH")?.let {
                        fragment.uploadProfilePic(it)
                    }
                }
            }

            else -> { // WizardBasicDetailsFragment: shows a preview for the returned path
                val fragment = parent as WizardBasicDetailsFragment
                val res = result as ActivityResult
                // Same guard as the branch above.
                if (res.resultCode == Activity.RESULT_OK && res.data?.hasExtra("PATH") == true) {
                    res.data?.getStringExtra("PATH")?.let {
                        val preview = ProfilePreviewBottomDialog(
                            fragment.getWizardActivity(),
                            it,
                            PreviewDialogCallback(fragment)
                        )
                        preview.setOnShowListener(BottomSheetShowListener10(1))
                        preview.show()
                    }
                }
            }
        }
    }

}
