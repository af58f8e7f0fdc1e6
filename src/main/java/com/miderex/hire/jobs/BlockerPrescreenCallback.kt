/*
 * Handles the prescreen reply for a job action on ClientSearchActivity and decides which step
 * follows. A failure closes the dialog and shows the error. A success parses the body into
 * BlockerResponse and copies job, HR and message fields onto the activity. It then picks one
 * route: the blocker dialog, a prescreen start dialog leading to the fast-track stage or
 * CallHrPreScreenActivity, or the activity's own button handling. The start dialogs read
 * employeeId, hrNumber and whatsAppText from the activity, so those fields must be set before any
 * route runs.
 */
package com.miderex.hire.jobs

import android.app.Dialog
import android.content.Intent
import com.google.gson.Gson
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.StartInterface
import org.json.JSONObject

/**
 * The job, button type, call source and distance are passed unchanged into intents and
 * FastackUtility; dialog may be null, and then nothing is dismissed.
 */
class BlockerPrescreenCallback(
    private val dialog: Dialog?,
    private val activity: ClientSearchActivity,
    private val jobId: String,
    private val buttonType: String,
    private val callSource: String,
    private val distance: String
) : HeptagonCallBack {

    override fun onFailure(error: String) {
        dialog?.dismiss()
        NativeUtils.errorAlert(activity, error)
    }

    override fun onSuccess(data: String) {
        dialog?.dismiss()

        // Gson maps the body for the flags, but the raw string is kept because JobQuestions is
        // read again later with org.json.
        val blocker = Gson().fromJson<BlockerResponse>(NativeUtils.getJsonReader(data), BlockerResponse::class.java)

        // A null parse, or any success value other than Constants.RESPONSE.SUCCESS (case ignored),
        // ends the call with nothing shown, after the dialog has already closed.
        if (blocker != null && blocker.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
            activity.jobId = jobId
            activity.jobAnswerId = buttonType
            activity.whatsAppText = blocker.whatsappTxt
            activity.appliedSuccessMsg = blocker.appliedSuccessMsg
            activity.availQues = blocker.enableQuestionCheck == "Y"
            // activity.buttonType takes the response's enableCallHr value, while every branch
            // below tests the local buttonType, which is the clicked one.
            activity.buttonType = blocker.enableCallHr
            // Only the first HR entry is used; with a null or empty array the activity keeps its
            // earlier employeeId and hrNumber.
            blocker.hrDetailsArray?.let { hrDetailsArray ->
                if (hrDetailsArray.isNotEmpty()) {
                    activity.employeeId = hrDetailsArray[0].employeeId
                    activity.hrNumber = hrDetailsArray[0].phoneNumber

                }
            }

            activity.showSimilarJobs = blocker.simJobsAvail == "Y"
            // The branch order sets priority: a blocker wins over questions, questions win over
            // the type-5 fast track, and only when none applies do applied and pendingSkillTest
            // decide.
            if (blocker.blockerAvailability == "1") {
                activity.showBlockerDialog(blocker.blockerArray[0], jobId)
            } else if (blocker.enableQuestionCheck == "Y") {
                // Questions from an earlier reply are cleared so they do not mix with this job's;
                // when the list is null nothing is cleared.
                if (activity.questions != null) {
                    activity.questions!!.clear()
                }
                val dummyObject = JSONObject(data)
                val jsonArray = dummyObject.optJSONArray("JobQuestions")

                // Each JobQuestions entry becomes a ReqQuesModal of question text, options array
                // and QuestionId, with an empty fourth value. For example, two entries add two
                // items in response order. The map results are unused and serve only to add to
                // questions.
                if (jsonArray.length() > 0) {
                    (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }
                        .map {
                            val ques =
                                ReqQuesModal(
                                    it.optString(
                                        "Question"
                                    ),
                                    it.optJSONArray(
                                        "Options"
                                    ),
                                    it.optString(
                                        "QuestionId",
                                    ),
                                    ""
                                )
                            activity.questions!!.add(
                                ques
                            )
                        }
                }
                // Button type 5 goes to the top_employer_list stage. It reads hrDetailsArray[0],
                // falling back to the stored employeeId when that array is empty.
                if (buttonType == "5") {
                    CommonActivity.showStartPreScreenDialog(activity, object :
                        StartInterface {
                        override fun onStartButtonClicked() {
                            FastackUtility(
                                jobId,
                                distance,
                                activity,
                                blocker.next_stage,
                                blocker.ft_select_top,
                                blocker.ft_message,
                                blocker.hrDetailsArray?.getOrNull(0)?.employeeId ?: activity.employeeId
                            ).openStageActivity(
                                "top_employer_list"
                            )
                        }
                    }, activity.callInProgress, callSource)
                } else {
                    // Any other button type opens CallHrPreScreenActivity once the user starts. It
                    // passes the job, distance and button type, plus the HR and WhatsApp values
                    // stored on the activity above.
                    CommonActivity.showStartPreScreenDialog(activity, object :
                        StartInterface {
                        override fun onStartButtonClicked() {
                            val intent = Intent(activity, CallHrPreScreenActivity::class.java)
                            intent.putExtra("FASTRACK_JOBID", jobId)
                            intent.putExtra("FASTRACK_DISTANCE", distance)
                            intent.putExtra("CALL_BUTTONTYPE", buttonType)
                            intent.putExtra("HrId", activity.employeeId)
                            intent.putExtra("HrPhone", activity.hrNumber)
                            intent.putExtra("WhatsAppText", activity.whatsAppText)
                            activity.startActivity(intent)
                        }
                    }, activity.callInProgress, callSource)
                }
            } else if (buttonType == "5") {
                // The type-5 fast-track route is reached here when the question check is off.
                CommonActivity.showStartPreScreenDialog(activity, object :
                    StartInterface {
                    override fun onStartButtonClicked() {
                        FastackUtility(
                            jobId,
                            distance,
                            activity,
                            blocker.next_stage,
                            blocker.ft_select_top,
                            blocker.ft_message,
                            blocker.hrDetailsArray?.getOrNull(0)?.employeeId ?: activity.employeeId
                        ).openStageActivity(
                            "top_employer_list"
                        )
                    }
                }, activity.callInProgress, callSource)
            } else {
                // With no blocker, no question check and a type other than 5, an applied job or a
                // pendingSkillTest of "N" goes straight to performOperationBasedOnBtnType. Any
                // other pendingSkillTest value opens the prescreen start dialog.
                if (blocker.applied == "Y") {
                    activity.performOperationBasedOnBtnType(buttonType)
                } else {
                    if (blocker.pendingSkillTest == "N") {
                        activity.performOperationBasedOnBtnType(buttonType)
                    } else {
                        CommonActivity.showStartPreScreenDialog(activity, object :
                            StartInterface {
                            override fun onStartButtonClicked() {
                                val intent = Intent(activity, CallHrPreScreenActivity::class.java)
                                intent.putExtra("FASTRACK_JOBID", jobId)
                                intent.putExtra("FASTRACK_DISTANCE", distance)
                                intent.putExtra("CALL_BUTTONTYPE", buttonType)
                                intent.putExtra("HrId", activity.employeeId)
                                intent.putExtra("HrPhone", activity.hrNumber)
                                intent.putExtra("WhatsAppText", activity.whatsAppText)
                                activity.startActivity(intent)
                            }
                        }, activity.callInProgress, callSource)
                    }
                }
            }
        }
    }
}
