/*
 * Serves two callback interfaces from one object, and each interface casts target differently. As
 * an activity-result callback, target must be a ReferWebFragment. As a text-change callback, it
 * must be an ExperienceOnBoardFragment.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.dashboard.ReferWebFragment
import com.miderex.hire.utility.SalaryEditTextWatcher

class MultiCallbackHandler2(val target: Any?) : ActivityResultCallback<ActivityResult>, SalaryEditTextWatcher.OnAfterTextChangeCallback {
    override fun onActivityResult(result: ActivityResult) {
        // Cancelled or other results leave the page unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val fragment = target as ReferWebFragment
            // On success the page reloads from the URL stored under "REFER_URL".
            fragment.loadUrl(fragment.dataStore.getData("REFER_URL"))
        }
    }

    override fun onAfterTextChanged() {
        (target as ExperienceOnBoardFragment).validateFields()
    }
}
