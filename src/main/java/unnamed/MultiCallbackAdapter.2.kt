package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.profile.ProfileVerifyPanActivity
import java.io.IOException

/**
 * Each callback casts target to a different type, so an instance works only for the callback that
 * matches the object it was given; any other call throws ClassCastException.
 */
class MultiCallbackAdapter(
    private val target: Any,
) : OutputBuffer.Owner<SubtitleOutputBuffer>, Continuation<Bundle?, String?>,
    ActivityResultCallback<ActivityResult?> {

    override fun onActivityResult(result: ActivityResult?) {
        (target as ProfileVerifyPanActivity).apply {
            // A null result throws here; result codes other than RESULT_OK are ignored and start
            // no cropping.
            if (result!!.resultCode == Activity.RESULT_OK) {
                CropImage.activity(result.data?.data).start(this)
            }
        }
    }

    // Reads the token from the response bundle, or throws the reported error.
    override fun then(task: Task<Bundle?>): String? =
        (target as RegistrationRpc).let {
            // An IOException from a failed task is rethrown as-is rather than wrapped.
            val result = task.getResult(IOException::class.java)
            if (result == null) {
                throw IOException("SERVICE_NOT_AVAILABLE");
            }
            // A bundle with neither key falls through to the error value.
            result.getString("registration_id")
                ?: result.getString("unregistered")
                ?: result.getString("error").let {
                    // The "RST" error maps to INSTANCE_ID_RESET; a missing error value maps to
                    // SERVICE_NOT_AVAILABLE.
                    when {
                        "RST" == it -> {
                            throw IOException("INSTANCE_ID_RESET");
                        }
                        it != null -> {
                            throw IOException(it);
                        }
                        else -> {
                            throw IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                }
        }

    override fun releaseOutputBuffer(buffer: SubtitleOutputBuffer?) {
        (target as SimpleSubtitleDecoder).releaseOutputBuffer(buffer)
    }
}
