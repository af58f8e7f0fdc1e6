/*
 * Receives a request's outcome and takes no action on either success or failure.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.Heptagon.HeptagonCallBack

class ClearCacheCallBack : HeptagonCallBack {
    override fun onFailure(error: String) {

    }

    override fun onSuccess(data: String) {

    }

}
