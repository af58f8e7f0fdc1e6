/*
 * Parses a blocker check response and picks the next call-HR step: a blocker dialog, a pre-screen
 * start dialog wired to BlockerStartListener, or a direct HR call. On success it first records the
 * button type and the first HR entry on the activity. On failure it dismisses the dialog and shows
 * an error alert.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Dialog

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

import unnamed.GsonFactory

class BlockerResponseCallBack(
    private val dialog: Dialog,
    private val activity: CallHrPreScreenResultActivity,
    private val callButtonType: String,
    private val jobId: String,
    private val isFastrack: String,
    private val distance: String
) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        val response = GsonFactory.create(dialog)
            .fromJson<BlockerResponse>(NativeUtils.getJsonReader(data), BlockerResponse::class.java)
        // A null response, or one whose success is not Constants.RESPONSE.SUCCESS (case ignored),
        // is dropped with no further step.
        if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
            activity.buttonType = callButtonType
            val whatsAppText = response.whatsappTxt

            // With no HR entries, languageId and callHistoryId keep their earlier values, which
            // BlockerStartListener and getCallHrApi then read.
            if (response.hrDetailsArray.size > 0) {
                activity.languageId = response.hrDetailsArray[0].employeeId
                activity.callHistoryId = response.hrDetailsArray[0].phoneNumber
            }

            // The blocker check takes priority over the question and skill-test checks.
            if (response.blockerAvailability == "1") {
                activity.showBlockerDialog(response.blockerArray[0], jobId)
            } else if (response.enableQuestionCheck == "Y" || response.pendingSkillTest == "Y") {
                CommonActivity.showStartPreScreenDialog(
                    activity,
                    BlockerStartListener(activity, jobId, distance, callButtonType, whatsAppText),
                    false,
                    isFastrack
                )
            } else {
                activity.getCallHrApi(jobId, activity.languageId, response)
            }
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
