package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

/**
 * A retry request starts no action here.
 */
class BlockerDApiRetryCallback() : InternetCallBack {
    override fun onRetry() {
    }
}
