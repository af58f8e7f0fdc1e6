package com.miderex.hire.registrationFlow

import com.miderex.hire.utility.InternetCallBack

/**
 * Retrying resends the Truecaller registration with the same name and number.
 */
class TrueCallerLoginRetry(
    private val activity: LandingActivity,
    private val name: String,
    private val mobile: String
) : InternetCallBack {
    override fun onRetry() {
        activity.callTrueCallerLoginApi(name, mobile)
    }
}
