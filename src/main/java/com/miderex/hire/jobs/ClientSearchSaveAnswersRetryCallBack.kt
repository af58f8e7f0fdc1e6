/*
 * Implements InternetCallBack with an onRetry that takes no action.
 */
package com.miderex.hire.jobs

import com.miderex.hire.utility.InternetCallBack

class ClientSearchSaveAnswersRetryCallBack : InternetCallBack {
    override fun onRetry() {}
}
