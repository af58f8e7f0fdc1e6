/*
 * Failure listener that routes an error by kind. Kind 0 forwards it to a MaybeEmitter. Any other
 * kind treats target as LocationUtils and, when location settings need user resolution, opens the
 * system settings dialog.
 */
package unnamed

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.miderex.hire.utility.LocationUtils
import io.reactivex.MaybeEmitter

class FailureHandler(
    val kind: Int,
    val target: Any
) : OnFailureListener {

    override fun onFailure(err: Exception) {
        when (kind) {
            // The emitter gets onError followed by onComplete; a Maybe ends at its first terminal
            // signal.
            0 -> (target as MaybeEmitter<*>).apply {
                onError(err)
                onComplete()
            }

            else -> (target as LocationUtils).let {
                // The cast assumes an ApiException; status codes other than RESOLUTION_REQUIRED
                // are ignored.
                val statusCode: Int = (err as ApiException).statusCode
                when (statusCode) {
                    // Ask the user to change the location settings
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        val rae = ResolvableApiException(err.status)
                        // The dialog's outcome returns to the activity's onActivityResult under
                        // REQUEST_CHECK_SETTINGS.
                        rae.startResolutionForResult(it.activity, LocationUtils.REQUEST_CHECK_SETTINGS)
                    } catch (sie: Exception) {
                        sie.printStackTrace()
                    }
                }
            }
        }
    }
}
