/*
 * Retries saving the profile picture by calling callUpdateImageUrl again with the same imageUrl.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class UpdateImageUrlRetry(
    private val context: ProfileFragment,
    private val imageUrl: String
) : InternetCallBack {

    override fun onRetry() {
        context.callUpdateImageUrl(imageUrl)
    }

}
