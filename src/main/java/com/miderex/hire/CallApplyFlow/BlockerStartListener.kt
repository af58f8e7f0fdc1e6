/*
 * Opens CallHrPreScreenActivity when the start dialog is confirmed and then finishes the result
 * screen. It passes the job id, distance, button type and WhatsApp text given at construction,
 * plus the activity's languageId and callHistoryId, read at click time, as HrId and HrPhone.
 */
package com.miderex.hire.CallApplyFlow

import android.content.Intent

import com.miderex.hire.utility.StartInterface

class BlockerStartListener(
    private val activity: CallHrPreScreenResultActivity,
    private val jobId: String?,
    private val distance: String?,
    private val callButtonType: String?,
    private val whatsAppText: String?
) : StartInterface {
    override fun onStartButtonClicked() {
        val preScreenIntent = Intent(activity, CallHrPreScreenActivity::class.java)
        preScreenIntent.putExtra("FASTRACK_JOBID", jobId)
        preScreenIntent.putExtra("FASTRACK_DISTANCE", distance)
        preScreenIntent.putExtra("CALL_BUTTONTYPE", callButtonType)
        preScreenIntent.putExtra("HrId", activity.languageId)
        preScreenIntent.putExtra("HrPhone", activity.callHistoryId)
        preScreenIntent.putExtra("WhatsAppText", whatsAppText)
        activity.startActivity(preScreenIntent)
        activity.finish()
    }
}
