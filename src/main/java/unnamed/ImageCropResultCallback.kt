/*
 * Serves two unrelated interfaces over one held object, whose type depends on the use. As a
 * corner-size operator, it treats the holder as a RectF and makes the size relative to it. As an
 * activity result callback, it treats the holder as the edit-details activity and, on success,
 * opens the cropper for the returned image.
 */
package unnamed

import android.app.Activity
import android.graphics.RectF
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.libraries.cropper.CropImageView
import com.miderex.hire.profile.EditBasicDetailsActivity

class ImageCropResultCallback(
    private val holder: Any
) : ShapeAppearanceModel.CornerSizeUnaryOperator, ActivityResultCallback<ActivityResult> {

    override fun apply(size: CornerSize): CornerSize {
        return RelativeCornerSize.createFromCornerSize(holder as RectF, size)
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = holder as EditBasicDetailsActivity
        if (result.resultCode == Activity.RESULT_OK) {
            // The crop is square, with a window of at least 400 by 400, guidelines hidden and auto
            // zoom off.
            CropImage.activity(result.data?.getData())
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAspectRatio(1, 1)
                .setMinCropWindowSize(400, 400)
                .setAutoZoomEnabled(false)
                .start(activity)
        }
    }
}
