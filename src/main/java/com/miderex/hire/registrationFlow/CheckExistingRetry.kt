package com.miderex.hire.registrationFlow

import com.miderex.hire.utility.InternetCallBack

/**
 * Retrying repeats the existing-candidate check with the number in the box then.
 */
class CheckExistingRetry(private val activity: LandingActivity) : InternetCallBack {
    override fun onRetry() {
        activity.checkExistingCandidate()
    }
}
