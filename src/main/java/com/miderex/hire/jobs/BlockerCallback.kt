/*
 * Handles the server reply to a job action on the search screen and decides what the user sees
 * next. On failure it dismisses the loading dialog and shows the error. On success it parses the
 * reply into BlockerResponse and copies job and HR details onto the shared SearchActivity. It then
 * shows a blocker dialog, fills the activity's skill question list and opens a pre-screen start
 * dialog, or hands off straight to the activity. The pre-screen listeners read the HR fields from
 * the activity when clicked, so those fields are written before any dialog opens.
 */
package com.miderex.hire.jobs

import android.app.Dialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

/**
 * jobId and buttonType are also stored on the activity, while distance and sourceTag go only to
 * the start dialogs and their listeners.
 */
class BlockerCallback(
    private val loadingDialog: Dialog,
    private val activity: SearchActivity,
    private val jobId: String,
    private val buttonType: String,
    private val sourceTag: String,
    private val distance: String
) : HeptagonCallBack {
    override fun onFailure(error: String) {
        loadingDialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }

    override fun onSuccess(data: String) {
        // The dialog is dismissed for every reply, including one whose success field does not
        // match, which then ends with no further UI.
        loadingDialog.dismiss()
        val jsonResponse: BlockerResponse? = Gson().fromJson(
            NativeUtils.getJsonReader(data), BlockerResponse::class.java
        )
        // The match ignores case; a null parse result or any other value skips all handling below.
        if (jsonResponse != null && jsonResponse.success.equals(
                Constants.RESPONSE.SUCCESS, ignoreCase = true
            )
        ) {
            // Store various values from the JSON response into the activity
            activity.jobId = (jobId)
            activity.buttonType = (buttonType)
            activity.whatsAppText = (jsonResponse.whatsappTxt)
            // Only an exact "Y" enables questions; "y" or an empty value gives false.
            activity.availQues = (jsonResponse.enableQuestionCheck == "Y")
            activity.buttonTypeCode = (jsonResponse.enableCallHr)
            activity.appliedSuccessMsg = (jsonResponse.appliedSuccessMsg)
            // Only the first HR entry is used; with an empty array, employeeId and hrNumber keep
            // whatever the activity already held.
            if (jsonResponse.hrDetailsArray.size > 0) {
                activity.employeeId = (jsonResponse.hrDetailsArray[0].employeeId)
                activity.hrNumber = (jsonResponse.hrDetailsArray[0].phoneNumber)
            }
            activity.showSimilarJobs = (jsonResponse.simJobsAvail == "Y")

            // Check if a blocker is available
            if (jsonResponse.blockerAvailability == "1") {
                val jsonObject = jsonResponse.blockerArray[0]
                activity.showBlockerDialog(jsonObject, jobId)
            } else {
                if (jsonResponse.enableQuestionCheck == "Y") { // If question check is enabled
                    // Cleared first so questions from an earlier job do not pile up with this
                    // job's list.
                    activity.skillQuestions?.clear()
                    // The questions are read again from the raw reply with org.json, not from
                    // BlockerResponse.
                    val jsonObjectJD = JSONObject(data)
                    val jsonArrayQuestions = jsonObjectJD.optJSONArray("JobQuestions")!!
                    if (jsonArrayQuestions.length() > 0) { // If questions array has data process it
                        (0 until jsonArrayQuestions.length())
                            .map { jsonArrayQuestions.optJSONObject(it) }
                            .map { array ->
                                val question = array.optString("Question")
                                val options = array.optJSONArray("Options")
                                val questionId = array.optString("QuestionId")
                                // Missing Question or QuestionId fields become empty strings
                                // through optString, and the fourth argument is always empty.
                                val reqQuesModal = ReqQuesModal(
                                    question, options, questionId, ""
                                )
                                activity.skillQuestions!!.add(reqQuesModal)
                            }
                    }
                    // Button type "5" takes the fastrack listener, which gets the whole parsed
                    // reply; other types get PreScreenStartListener, which reads HR data from the
                    // activity.
                    if (buttonType == "5") { // if button type is 5
                        CommonActivity.showStartPreScreenDialog(
                            activity, FastrackStartListener(
                                jobId,
                                distance,
                                activity,
                                jsonResponse
                            ),
                            activity.isVideoInterview,
                            sourceTag
                        )
                    } else { // else open pre screen screen
                        CommonActivity.showStartPreScreenDialog(
                            activity, PreScreenStartListener(
                                activity, jobId, distance, buttonType
                            ), activity.isVideoInterview, sourceTag
                        )
                    }
                } else { // else question check is not enabled
                    if (buttonType == "5") { // If button type is 5 then FT flow
                        CommonActivity.showStartPreScreenDialog(
                            activity, SearchActivityNoQuestionsFastrackStartListener(
                                jobId,
                                distance,
                                activity,
                                jsonResponse
                            ),
                            activity.isVideoInterview,
                            sourceTag
                        )
                    } else { // else check applied value and pending test value to open related screen
                        // The pre-screen opens only when the job is not applied and
                        // pendingSkillTest is not "N". For example, applied "N" with
                        // pendingSkillTest "Y" opens the pre-screen, while applied "N" with "N"
                        // acts on the button type directly.
                        if (jsonResponse.applied == "Y") { //If applied is Y
                            activity.performOperationBasedOnBtnType(buttonType)
                        } else { // else if pending test value is N i.e. skill test not available open related screen
                            if (jsonResponse.pendingSkillTest == "N") { //If not applied and skill test not available
                                activity.performOperationBasedOnBtnType(buttonType)
                            } else { // else open pre screen screen
                                CommonActivity.showStartPreScreenDialog(
                                    activity, SearchActivityPendingSkillTestPreScreenStartListener(
                                        activity, jobId, distance, buttonType
                                    ), activity.isVideoInterview, sourceTag
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
