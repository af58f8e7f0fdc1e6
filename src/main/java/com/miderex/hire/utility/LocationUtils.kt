/*
 * One instance serves one activity: it holds a single fused location client, a high-accuracy
 * request repeated every 10 seconds, and one callback that stores each fix in latitude and
 * longitude before passing it on. The permission answer and the settings answer both lead back
 * into checkLocationSettings on success and to the receiver's onFailed otherwise, and the two
 * request codes tell them apart. setLocationReceiverCallback has to run before any of these paths
 * reaches the receiver, because that field is lateinit.
 */
package com.miderex.hire.utility

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import unnamed.FailureHandler
import unnamed.LocationResetListener
import unnamed.MultiSuccessListener

/**
 * Gets the device's location for the city and locality pickers. requestPermissions asks for the
 * location permission, then for the location setting to be on (MultiSuccessListener starts the
 * updates, FailureHandler asks the user to turn it on); each fix goes to the receiver. The screen
 * forwards its permission and activity results here.
 */
class LocationUtils(val activity: Activity) {

    val context: Context = activity
    /**
     * Both stay 0.0 until the first fix arrives and then hold the most recent one.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Reading it before setLocationReceiverCallback throws UninitializedPropertyAccessException,
     * which a refused permission or a first fix would do.
     */
    lateinit var locationDataReceiver: LocationDataReceiver

    val mFusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(activity)
    val mLocationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build()
    val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a last location is skipped, and the stored coordinates keep their
            // previous values.
            val location = result.lastLocation ?: return
            latitude = location.latitude
            longitude = location.longitude
            locationDataReceiver.onLocationReceived(latitude, longitude)
        }
    }

    interface LocationDataReceiver {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationEnabled()
        fun onFailed()
    }

    fun setLocationReceiverCallback(receiver: LocationDataReceiver) {
        locationDataReceiver = receiver
    }

    /** Goes on to the location setting when the permission is held, else asks for it. */
    fun requestPermissions() {
        if (hasPermission()) {
            checkLocationSettings()
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                INTENT_PERMISSION_LOCATION
            )
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != INTENT_PERMISSION_LOCATION) return
        // An empty array, as when the request is interrupted, counts as a refusal, and so does
        // granting only one of the two permissions.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            checkLocationSettings()
        } else {
            locationDataReceiver.onFailed()
        }
    }

    /** The answer to the "turn on location" request that FailureHandler started. */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_CHECK_SETTINGS) return
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK goes back through the settings check rather than straight to updates.
            checkLocationSettings()
        } else {
            locationDataReceiver.onFailed()
        }
    }

    fun stopLocationUpdates() {
        @Suppress("UNCHECKED_CAST")
        (mFusedLocationClient.removeLocationUpdates(mLocationCallback) as Task<Any>)
            .addOnCompleteListener(LocationResetListener(this))
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    private fun checkLocationSettings() {
        val request = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest).build()
        // Activity-scoped listeners are dropped when the activity stops, so an answer that arrives
        // after that is not delivered.
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
            .addOnSuccessListener(activity, MultiSuccessListener(1, this))
            .addOnFailureListener(activity, FailureHandler(1, this))
    }

    companion object {
        /**
         * The two result methods return early on any other code, so these values must not clash
         * with request codes the screen uses elsewhere.
         */
        const val INTENT_PERMISSION_LOCATION = 1001
        const val REQUEST_CHECK_SETTINGS = 1002
        private const val UPDATE_INTERVAL_MS = 10_000L
    }
}
