/*
 * Parses a job status response as a BlockerResponse. When the status succeeds and the job still
 * needs pre-screen questions or a skill test, it opens CallHrPreScreenActivity with the job id,
 * the call button type, the WhatsApp text and the first HR contact's details. A failure dismisses
 * the dialog and shows an error alert.
 */
package com.miderex.hire.utility

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import unnamed.GsonFactory

class NormalJobStatusCallback(
    private val activity: Activity,
    private val dialog: Dialog,
    private val jobId: String
) : HeptagonCallBack {
    private var distance: String = ""
    override fun onSuccess(data: String) {
        val resultObj = GsonFactory
            .create(dialog)
            .fromJson(
                NativeUtils.getJsonReader(data),
                BlockerResponse::class.java
            )
        if (resultObj != null && resultObj.success.equals(Constants.RESPONSE.SUCCESS, true)
        ) {
            // Unlike the success check, which ignores case, these flags must equal "Y" exactly. A
            // successful response with neither flag set opens nothing.
            if (resultObj.enableQuestionCheck.equals("Y") || resultObj.pendingSkillTest.equals("Y")
            ) {
                val intent = Intent(activity, CallHrPreScreenActivity::class.java)
                intent.putExtra("FASTRACK_JOBID", jobId)
                intent.putExtra("FASTRACK_DISTANCE", distance)
                intent.putExtra("CALL_BUTTONTYPE", resultObj.enableCallHr)
                // Both HR extras read index 0 of hrDetailsArray, so it must hold at least one
                // entry whenever the screen is opened.
                intent.putExtra(
                    "HrId",
                    resultObj.hrDetailsArray.get(0).employeeId
                )
                intent.putExtra(
                    "HrPhone",
                    resultObj.hrDetailsArray.get(0).phoneNumber
                )
                intent.putExtra(
                    "WhatsAppText",
                    resultObj.whatsappTxt
                )
                activity.startActivity(intent)
            }
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
