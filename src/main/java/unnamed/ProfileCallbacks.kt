/*
 * Serves two roles through one untyped target. As an activity-result callback it opens a square
 * image cropper on the picked image for a profile fragment. As a text-change callback it refreshes
 * the save button on an experience-details screen. The target must be the type that matches the
 * role in use.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.libraries.cropper.CropImageView
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.utility.SalaryEditTextWatcher

class ProfileCallbacks(val target : Any) : ActivityResultCallback<ActivityResult>, SalaryEditTextWatcher.OnAfterTextChangeCallback {
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as ProfileFragment
        if (result!!.resultCode == Activity.RESULT_OK) {
            // The crop window is fixed at 1:1 with a minimum of 400 by 400 and auto zoom off;
            // results that are not RESULT_OK do nothing.
            CropImage.activity(result.data?.data)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAspectRatio(1, 1)
                .setMinCropWindowSize(400, 400)
                .setAutoZoomEnabled(false)
                .start(fragment.dashboardActivity)
        }
    }

    override fun onAfterTextChanged() {
        val activity = target as ExperienceDetailsActivity
        activity.updateSaveButton()
    }
}
