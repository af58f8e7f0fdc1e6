package com.miderex.hire.registrationFlow

import com.miderex.hire.utility.InternetCallBack

/**
 * Retrying sends the registration request again.
 */
class RegisterRetry(private val activity: LandingActivity) : InternetCallBack {
    override fun onRetry() {
        activity.registerCandidate()
    }
}
