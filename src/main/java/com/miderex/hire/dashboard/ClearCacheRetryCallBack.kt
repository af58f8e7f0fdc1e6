/*
 * Retry hook whose onRetry does nothing, so no request is re-sent.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class ClearCacheRetryCallBack : InternetCallBack {
    override fun onRetry() {
    }

}
