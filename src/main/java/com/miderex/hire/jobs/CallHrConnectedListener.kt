/*
 * Reacts to the call connection result: only a connected call with autoConnect set goes on to the
 * activity's callHrNormal.
 */
package com.miderex.hire.jobs

import com.miderex.hire.CallApplyFlow.CallMonitizationCallHr

class CallHrConnectedListener(private val jobActivity: JobConfirmationActivity, private val autoConnect: Boolean) : CallMonitizationCallHr.CallMonitizationCallback {
    override fun onCallConnected(isConnected: Boolean) {
        if (isConnected) {
            if (autoConnect) jobActivity.callHrNormal()
        }
    }
}
