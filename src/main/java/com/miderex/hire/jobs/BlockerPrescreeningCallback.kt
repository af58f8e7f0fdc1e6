/*
 * Handles the server reply to the blocker check that runs before an HR call from the job
 * confirmation screen. A failure closes the progress dialog and shows the error text. A successful
 * reply records the call button type and takes the first listed HR contact. It then goes one of
 * three ways: a blocker dialog, a direct call HR request, or a pre-screen start dialog that opens
 * CallHrPreScreenActivity. The job id, source, distance and button type given to the constructor
 * are passed to whichever way runs.
 */
package com.miderex.hire.jobs

import android.app.Dialog
import android.content.Intent
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.StartInterface
import unnamed.GsonFactory

class BlockerPrescreeningCallback(private val dialog: Dialog, private val activity: JobConfirmationActivity, private val callButtonType: String,
                                  private val jobId: String, private val source: String, private val distance: String) : HeptagonCallBack {

    override fun onFailure(result: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, result)

    }

    override fun onSuccess(result: String) {
        val response = GsonFactory.create(dialog).fromJson<BlockerResponse>(NativeUtils.getJsonReader(result),
            BlockerResponse::class.java)

        // A null parse result, or a success value other than the success constant, ends the method
        // with the screen unchanged.
        if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {

            activity.callButtonType = callButtonType

            val whatsAppText = response.whatsappTxt
            // Both stay empty when the reply lists no HR, and are passed on as empty strings.
            var HrId = ""
            var HrPhone = ""

            if (response.hrDetailsArray.size > 0) {
                HrId = response.hrDetailsArray[0].employeeId
                HrPhone = response.hrDetailsArray[0].phoneNumber
            }

            if (response.blockerAvailability == "1") {

                activity.showBlockerDialog(response.blockerArray[0], jobId)

            } else {

                // These checks are exact and case-sensitive. With both flags "N" the HR is called
                // at once; if either flag is "Y" the pre-screen dialog is shown first.
                if (response.enableQuestionCheck != "Y" && response.pendingSkillTest != "Y") {
                    activity.getCallHrApi(jobId, HrId, HrPhone, response)
                } else {
                    CommonActivity.showStartPreScreenDialog(activity, object : StartInterface {
                        override fun onStartButtonClicked() {
                            activity.callFlowStarted = true
                            val intent = Intent(activity, CallHrPreScreenActivity::class.java)
                            intent.putExtra("FASTRACK_JOBID", jobId)
                            intent.putExtra("FASTRACK_DISTANCE", distance)
                            intent.putExtra("CALL_BUTTONTYPE", callButtonType)
                            intent.putExtra("HrId", HrId)
                            intent.putExtra("HrPhone", HrPhone)
                            intent.putExtra("WhatsAppText", whatsAppText)
                            activity.startActivity(intent)
                            // Finishing the confirmation screen leaves the pre-screen activity in
                            // its place.
                            activity.finish()
                        }
                    }, false, source)
                }

            }

        }
    }
}
