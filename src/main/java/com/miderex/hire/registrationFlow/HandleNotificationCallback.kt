package com.miderex.hire.registrationFlow

import com.miderex.hire.Heptagon.HeptagonCallBack

/**
 * The push-token registration's reply changes nothing on the screen, so both outcomes are
 * ignored.
 */
class HandleNotificationCallback : HeptagonCallBack {
    override fun onSuccess(data: String) {
    }

    override fun onFailure(error: String) {
    }
}
