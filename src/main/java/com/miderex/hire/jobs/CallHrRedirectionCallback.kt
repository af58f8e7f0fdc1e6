/*
 * Implements HeptagonCallBack; onSuccess and onFailure both throw NullPointerException when
 * called.
 */
package com.miderex.hire.jobs

import com.miderex.hire.Heptagon.HeptagonCallBack

class CallHrRedirectionCallback : HeptagonCallBack {
    override fun onSuccess(data: String) {
        throw NullPointerException()
    }

    override fun onFailure(error: String) {
        throw NullPointerException()
    }
}
