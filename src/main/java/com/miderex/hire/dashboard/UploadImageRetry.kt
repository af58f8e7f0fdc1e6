/*
 * Retries the upload by calling callUploadImage again with the same imageUrl.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class UploadImageRetry(
    private val context: ProfileFragment,
    private val imageUrl: String
) : InternetCallBack {

    override fun onRetry() {
        context.callUploadImage(imageUrl)
    }

}
