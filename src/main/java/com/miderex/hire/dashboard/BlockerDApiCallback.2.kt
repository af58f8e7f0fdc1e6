package com.miderex.hire.dashboard

import android.annotation.SuppressLint
import com.miderex.hire.Heptagon.HeptagonCallBack

/**
 * Both outcomes are received, and neither one changes any state.
 */
class BlockerDApiCallback : HeptagonCallBack{
    override fun onFailure(error: String) {
    }

    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {
    }
}
