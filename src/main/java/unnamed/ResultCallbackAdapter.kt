/*
 * Activity result handler for WizardKycResumeFragment. On RESULT_OK it reloads the profile and
 * sets the wizard activity's result to OK; any other result code is ignored.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.database.Cursor

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.miderex.hire.profile.wizard.WizardKycResumeFragment

class ResultCallbackAdapter(private val target: Any?) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // The result must be an ActivityResult and the target a WizardKycResumeFragment, or the
        // casts throw.
        val result = result as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            (target as WizardKycResumeFragment).apply {
                fetchProfile()
                wizardActivity.setResult(Activity.RESULT_OK, Intent())
            }
        }
    }

}
