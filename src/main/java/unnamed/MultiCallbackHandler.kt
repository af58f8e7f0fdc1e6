/*
 * Serves either as an activity-result callback or as a corner-size operator, depending on which
 * interface the caller uses. For results, kind 2 starts the image cropper on the activity's photo
 * file unless the capture was cancelled. Every other kind opens a profile picture preview for a
 * returned image path. The corner operator rescales a corner size relative to the RectF held in
 * target.
 */
package unnamed

import android.app.Activity
import android.graphics.RectF
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.profile.PreviewDialogCallback
import com.miderex.hire.profile.ProfilePreviewBottomDialog

/**
 * kind selects only the activity-result branch. The corner method ignores it and casts target
 * directly.
 */
class MultiCallbackHandler(val kind: Int, val target: Any) : ShapeAppearanceModel.CornerSizeUnaryOperator, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(o: ActivityResult) {
        when (kind) {
            2 -> {
                val activity = target as FastrackCustomFormActivity
                // Any result other than RESULT_CANCELED proceeds, custom codes included; photoFile
                // must be set by then or the !! throws.
                if (o.resultCode != Activity.RESULT_CANCELED) {
                    CropImage.activity(
                        FileProvider.getUriForFile(activity, "com.miderex.hire.provider", activity.photoFile!!)
                    ).start(activity)
                }
            }
            else -> {
                val activity = target as EditBasicDetailsActivity
                // The preview opens only for RESULT_OK with an intent carrying a non-null PATH
                // extra; every other result is ignored.
                if (o.resultCode == Activity.RESULT_OK && o.data != null && o.data!!.hasExtra("PATH")) {
                    val imagePath = o.data!!.getStringExtra("PATH")
                    if (imagePath != null) {
                        ProfilePreviewBottomDialog(activity, imagePath, PreviewDialogCallback(activity)).apply {
                            setOnShowListener(BottomSheetStateListener(0))
                        }.show()
                    }
                }
            }
        }
    }

    override fun apply(cornerSize: CornerSize): CornerSize {
        return RelativeCornerSize.createFromCornerSize(target as RectF, cornerSize)
    }

}
