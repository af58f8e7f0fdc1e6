/*
 * Handles the reply of a blocker check made before applying to a job from the older home: it
 * copies job and HR details onto HomeFragment, then picks the next screen. The progress dialog is
 * dismissed first on both outcomes. On success, a blocker flag opens the blocker dialog. Otherwise
 * the question flag, buttonType "5" and the applied and pending-skill-test flags choose one of
 * four pre-screen start listeners or a direct call to performOperationBasedOnBtnType. Fast-track
 * listeners receive the parsed response wrapped by blockerRef.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * jobId and buttonType are copied onto the fragment only on a successful reply; distance and isFT
 * are passed on to the pre-screen dialog and its listeners.
 */
class BlockerPrescreeningCallback(
    private val progressDialog: Dialog,
    private val homeFragment: HomeFragment,
    private val jobId: String,
    private val buttonType: String,
    private val isFT: String,
    private val distance: String
) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        progressDialog.dismiss()
        // A null result, or a success value other than Constants.RESPONSE.SUCCESS compared
        // ignoring case, leaves the fragment untouched after the dialog is dismissed.
        var blockerResponse: BlockerResponse? =
            Gson().fromJson(NativeUtils.getJsonReader(data), BlockerResponse::class.java)
        if (blockerResponse != null && blockerResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            homeFragment.jobId = jobId
            homeFragment.buttonType = buttonType
            homeFragment.jobTitle = blockerResponse.whatsappTxt
            homeFragment.callAlertMessage = blockerResponse.appliedSuccessMsg
            // isAvailQues is true only for an exact, case-sensitive "Y".
            homeFragment.isAvailQues = blockerResponse.enableQuestionCheck == "Y"
            homeFragment.enableCall = blockerResponse.enableCallHr
            // Only the first HR entry is read; with an empty array, employeeId and companyName
            // keep their earlier values.
            if (blockerResponse.hrDetailsArray.size > 0) {
                homeFragment.employeeId = blockerResponse.hrDetailsArray[0].employeeId
                homeFragment.companyName = blockerResponse.hrDetailsArray[0].phoneNumber
            }
            // A blocker takes precedence over questions and skill tests; this branch reads
            // blockerArray[0], so it expects at least one blocker entry when the flag is "1".
            if (blockerResponse.blockerAvailability.equals("1")) {
                homeFragment.showBlockerDialog(blockerResponse.blockerArray[0], jobId)

            } else if (blockerResponse.enableQuestionCheck.equals("Y")) {
                //BLOCKER FALSE REQUIRE QUESTION SET
                val jsonObj = JSONObject(data)
                val questionArray = jsonObj.optJSONArray("JobQuestions")
                if (questionArray != null && questionArray.length() > 0) {
                    val questionList = ArrayList<ReqQuesModal>()
                    for (i in 0 until questionArray.length()) {
                        val questions = questionArray.optJSONObject(i)
                        questionList.add(
                            ReqQuesModal(
                                questions.optString("Question"),
                                questions.optJSONArray("Options"),
                                questions.optString("QuestionId"),
                                ""
                            )
                        )
                    }
                }
                // Whether questions are required or not, buttonType "5" selects a fast-track
                // listener and every other type a regular one.
                if (buttonType == "5") {
                    CommonActivity.showStartPreScreenDialog(
                        homeFragment.dashboardActivity,
                        HomeFragmentFastrackNextStageStartListener(jobId, distance, homeFragment, blockerRef(blockerResponse)),
                        homeFragment.isFiltering,
                        isFT
                    )
                } else {
                    CommonActivity.showStartPreScreenDialog(
                        homeFragment.dashboardActivity,
                        HomeFragmentQuestionsPreScreenStartListener(homeFragment, jobId, distance, buttonType),
                        homeFragment.isFiltering,
                        isFT
                    )
                }
            } else {
                if (buttonType == "5") {
                    CommonActivity.showStartPreScreenDialog(
                        homeFragment.dashboardActivity,
                        HomeFragmentFastrackPrescreenResultStartListener(jobId, distance, homeFragment, blockerRef(blockerResponse)),
                        homeFragment.isFiltering,
                        isFT
                    )
                } else {
                    // For non-fast-track buttons with no questions, an applied job or no pending
                    // skill test skips the dialog; only a pending test shows it.
                    if (blockerResponse.applied == "Y") {
                        //PROCEED DIRECTLY FOR NEXT OPERATION DUE TO ALREADY APPLIED
                        homeFragment.performOperationBasedOnBtnType(buttonType)
                    } else if (blockerResponse.pendingSkillTest == "N") {
                        //PROCEED DIRECTLY FOR NEXT OPERATION AS NO SKILL TEST IS PENDING
                        homeFragment.performOperationBasedOnBtnType(buttonType)
                    } else {
                        CommonActivity.showStartPreScreenDialog(
                            homeFragment.dashboardActivity,
                            HomeFragmentPendingSkillTestPreScreenStartListener(homeFragment, jobId, distance, buttonType),
                            homeFragment.isFiltering,
                            isFT
                        )
                    }
                }
            }
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        NativeUtils.errorAlert(homeFragment.dashboardActivity, error)
    }

    /**
     * Wraps the response in a Ref.ObjectRef whose element is set before return, which is the form
     * the fast-track listener constructors take.
     */
    private fun blockerRef(response: BlockerResponse): Ref.ObjectRef<BlockerResponse> {
        val ref = Ref.ObjectRef<BlockerResponse>()
        ref.element = response
        return ref
    }
}
