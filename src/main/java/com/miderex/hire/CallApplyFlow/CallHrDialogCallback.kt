package com.miderex.hire.CallApplyFlow

// Continues the normal call flow once the call connects, if the caller asked for it.
class CallHrDialogCallback(private val activity: CallHrPreScreenResultActivity, private val proceedCallFlow: Boolean) : CallMonitizationCallHr.CallMonitizationCallback {
    override fun onCallConnected(isConnected: Boolean) {
        // Both conditions must hold. A failed connection never continues the flow, even when
        // proceedCallFlow is true.
        if (isConnected && proceedCallFlow)
            activity.normalCallHrFlow()
    }
}
