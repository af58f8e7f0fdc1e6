/*
 * Resets the stored latitude and longitude to 0.0 when the task completes, whether it succeeded,
 * failed or was cancelled.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miderex.hire.utility.LocationUtils

class LocationResetListener(val locationUtils: LocationUtils) : OnCompleteListener<Any> {

    override fun onComplete(result: Task<Any>) {
        locationUtils.latitude = 0.0
        locationUtils.longitude = 0.0
    }
}
