/*
 * Reacts to a successful location-settings check by starting location updates through the
 * LocationUtils target; the response argument is ignored. Updates start only when both fine and
 * coarse location permissions are granted, otherwise the callback does nothing.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnSuccessListener
import com.miderex.hire.utility.LocationUtils

/**
 * Every kind needs LocationUtils.
 */
class MultiSuccessListener(val kind: Int, val target: Any): OnSuccessListener<Any?> {
    override fun onSuccess(locationSettingsResponse: Any?) {
        when (kind) {
            else -> (target as LocationUtils).let { act ->
                if (ContextCompat.checkSelfPermission(
                        act.context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        act.context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The receiver is told location is enabled before updates are requested;
                    // updates arrive on the calling thread's looper, which the non-null assertion
                    // requires to exist.
                    act.locationDataReceiver.onLocationEnabled()
                    act.mFusedLocationClient.requestLocationUpdates(
                        act.mLocationRequest,
                        act.mLocationCallback,
                        Looper.myLooper()!!
                    )
                }
            }
        }
    }
}
