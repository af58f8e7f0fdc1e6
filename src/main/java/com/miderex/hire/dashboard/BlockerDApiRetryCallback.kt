package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

/**
 * Retry does nothing, so no request is sent again from here.
 * A retry request starts no action here.
 */
class BlockerDApiRetryCallback() : InternetCallBack {
    override fun onRetry() {
    }
}
