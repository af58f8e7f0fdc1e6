/*
 * Retry requests through this callback are ignored, since onRetry is empty.
 */
package com.miderex.hire.jobs

import com.miderex.hire.utility.InternetCallBack

class BlockerDApiRetryCallback : InternetCallBack {

    override fun onRetry() {

    }
}
