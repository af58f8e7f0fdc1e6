/*
 * Serves three unrelated callback interfaces from one object, each casting the same target to a
 * different type. Only the interface that matches the target's actual type works; the others throw
 * ClassCastException.
 */
package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.utility.SalaryEditTextWatcher

class CallbackDispatcher2(private val target: Any) : SynchronizationGuard.CriticalSection<Any?>, ActivityResultCallback<ActivityResult>, SalaryEditTextWatcher.OnAfterTextChangeCallback {
    override fun execute(): Any? {
        // Runs the event store's cleanUp and returns its result.
        return (target as EventStore).cleanUp()
    }
    override fun onActivityResult(result: ActivityResult) {
        val act = target as FastrackCustomFormActivity
        // A result with no data intent starts nothing; otherwise the returned URI opens the image
        // cropper.
        if (result!!.data != null) {
            CropImage.activity(result.data!!.data).start(act)
        }

    }
    override fun onAfterTextChanged() {
        val t = target as WizardExperienceDetailsFragment
        t.validateFields()
    }
}
