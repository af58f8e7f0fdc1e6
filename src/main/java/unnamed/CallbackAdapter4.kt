/*
 * Serves three callback interfaces, each casting target to the type it needs. onCompleted turns a
 * GraphResponse into success or error on a ContextSwitchDialog's callback. onApplyWindowInsets
 * pads the SearchView's g by the system window insets. onActivityResult uses kind to choose
 * between launching an image crop and refreshing a skill test list. Only onActivityResult reads
 * kind, so target must match the interface the instance is registered under.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowInsetsCompat
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView
import com.miderex.hire.NewOnBoarding.BasicOnBoardFragment
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.NewSkills.paidcourses.AllSkillTestListActivity
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.libraries.cropper.CropImageView

class CallbackAdapter4(
    private val kind: Int, private val target: Any
) : DaemonRequest.Callback, ViewUtils.OnApplyWindowInsetsListener,
    ActivityResultCallback<Any> {
    override fun onCompleted(response: GraphResponse) {
        val dialog = target as ContextSwitchDialog
        // With no callback set the response is dropped; otherwise an error in the response takes
        // precedence over success.
        val callback: FacebookCallback<ContextSwitchDialog.Result>? = dialog.f
        if (callback != null) {
            val error: FacebookRequestError? = response.error
            if (error != null) {
                callback.onError(FacebookException(error.errorMessage))
            } else {
                callback.onSuccess(ContextSwitchDialog.Result(response))
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        compat: WindowInsetsCompat,
        padding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        val searchView = target as SearchView
        val layoutRtl = ViewUtils.isLayoutRtl(searchView.g)
        // In RTL layouts start is the right side, so start and end swap. Example: start 16, end 8,
        // RTL, left inset 0 and right inset 24 give left 0+8 = 8 and right 24+16 = 40.
        val i = if (layoutRtl) padding.end else padding.start
        val i2 = if (layoutRtl) padding.start else padding.end
        searchView.g.setPadding(
            compat.systemWindowInsetLeft + i,
            padding.top,
            compat.systemWindowInsetRight + i2,
            padding.bottom
        )
        // The insets are returned unchanged rather than consumed.
        return compat
    }

    override fun onActivityResult(o: Any) {
        when (kind) {
            2 -> {
                val fragment: BasicOnBoardFragment = target as ProfessionalOnboardFragment
                val activityResult = o as ActivityResult
                // -1 is Activity.RESULT_OK, so a cancelled pick does nothing.
                if (activityResult.resultCode == -1) {
                    val intent = activityResult.data
                    // The crop is square with a 400x400 minimum window and no guidelines or auto
                    // zoom; intent?.data passes null when no result intent came back.
                    CropImage.activity(intent?.data)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setAspectRatio(1, 1)
                        .setMinCropWindowSize(400, 400)
                        .setAutoZoomEnabled(false)
                        .start(fragment.onBoardingActivity)
                }
            }
            else -> {
                val activity = target as AllSkillTestListActivity
                val activityResult = o as ActivityResult
                if (activityResult.getResultCode() == -1) {
                    // Sets this activity's own result to OK with an empty intent before reloading.
                    activity.setResult(-1, Intent())
                    activity.loadMatchingSkills()
                }
            }
        }
    }
}
