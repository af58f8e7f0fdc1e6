/*
 * Provides a no-internet retry callback whose retry does nothing.
 */
package com.miderex.hire.jobs

import com.miderex.hire.utility.InternetCallBack

internal class CallHrRetryCallback : InternetCallBack {
    override fun onRetry() {
    }
}
