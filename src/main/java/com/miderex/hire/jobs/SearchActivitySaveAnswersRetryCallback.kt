/*
 * An InternetCallBack whose onRetry is empty, so retrying through it issues no request.
 */
package com.miderex.hire.jobs

import com.miderex.hire.utility.InternetCallBack

class SearchActivitySaveAnswersRetryCallback : InternetCallBack {

    override fun onRetry() {

    }

}
