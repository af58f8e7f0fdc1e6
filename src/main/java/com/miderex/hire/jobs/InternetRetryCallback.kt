/*
 * Implements InternetCallBack with an onRetry body that performs no action.
 */
package com.miderex.hire.jobs

import com.miderex.hire.utility.InternetCallBack

class InternetRetryCallback : InternetCallBack {
    override fun onRetry() {

    }
}
