package com.miderex.hire.dashboard

import android.annotation.SuppressLint
import com.miderex.hire.Heptagon.HeptagonCallBack

/**
 * Both outcomes are ignored, and the response and any error are discarded.
 * Both outcomes are received, and neither one changes any state.
 */
class BlockerDApiCallback : HeptagonCallBack {

    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {
    }

    override fun onFailure(error: String) {
    }
}
