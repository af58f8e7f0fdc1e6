// Stand-in for the Truecaller sign-in SDK (not served by any registry here). A sign-in service, so
// a plain stand-in: it shares a profile only when a test's own call has put one on the device
// (putProfileOnDevice), and otherwise answers with the failure callback.
package com.truecaller.android.sdk

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

/** The SDK entry point: [init] once, then [getInstance].getUserProfile. */
class TruecallerSDK private constructor(private val scope: TruecallerSdkScope) {

    /** An instance exists only once [init] has run, so it is always usable. */
    val isUsable: Boolean
        get() = true

    /**
     * Answers on the main thread: the profile on the device if there is one, else a failure with
     * [TrueError.ERROR_TYPE_NO_PROFILE]. No consent screen is shown.
     */
    fun getUserProfile(activity: Activity) {
        val profile = deviceProfile
        Handler(Looper.getMainLooper()).post {
            if (profile != null) {
                scope.callback.onSuccessProfileShared(profile)
            } else {
                scope.callback.onFailureProfileShared(TrueError(TrueError.ERROR_TYPE_NO_PROFILE))
            }
        }
    }

    /** The stand-in opens no screen, so no activity result is its own. */
    fun onActivityResultObtained(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    companion object {
        private var instance: TruecallerSDK? = null
        private var deviceProfile: TrueProfile? = null

        @JvmStatic
        fun init(scope: TruecallerSdkScope) {
            instance = TruecallerSDK(scope)
        }

        /** Throws if [init] has not been called, as the app always calls it first. */
        @JvmStatic
        fun getInstance(): TruecallerSDK =
            instance ?: throw IllegalStateException("TruecallerSDK.init was not called")

        /** For tests only: the Truecaller account on the device, or null for none. */
        @JvmStatic
        fun putProfileOnDevice(profile: TrueProfile?) {
            deviceProfile = profile
        }
    }
}
