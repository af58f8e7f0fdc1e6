/*
 * Retries the reveal-scratch-card request by calling revealScratchCardApi on the given
 * ReferFragment.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class RevealScratchCardRetryCallback(private val fragment: ReferFragment): InternetCallBack {
    override fun onRetry() {
        fragment.revealScratchCardApi()
    }
}
