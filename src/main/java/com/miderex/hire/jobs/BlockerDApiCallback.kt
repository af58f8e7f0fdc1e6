package com.miderex.hire.jobs

import android.annotation.SuppressLint
import com.miderex.hire.Heptagon.HeptagonCallBack

/**
 * Success and failure are both ignored, so no response changes anything.
 * Both results are ignored, and the success data and error text are dropped.
 */
class BlockerDApiCallback : HeptagonCallBack {

    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {

    }

    override fun onFailure(error: String) {

    }
}
