/*
 * Loads the pre-screening setup for the call-HR screen and routes to the next step. A successful
 * BlockerResponse fills the HR image, cooling period, skill-test flags and mandatory skill-test
 * list on the activity. If prescreenPassed is "Y", a pendingSkillTest of "Y" leads to
 * showSkillTests, and any other value leads to getCallHrApi. Otherwise the job questions are
 * rebuilt from the raw JSON, and checkPreScreenQuestions starts asking them. A null or non-success
 * response goes to onFailure with a fixed message.
 */
package com.miderex.hire.CallApplyFlow

import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.Constants
import org.json.JSONObject

class PrescreeningDataCallback(val activity: CallHrPreScreenActivity): HeptagonCallBack {

    override fun onSuccess(data: String) {
        val responseData = Gson().fromJson<BlockerResponse>(
            NativeUtils.getJsonReader(data), BlockerResponse::class.java
        )
        if (responseData != null && responseData.success.equals(
                Constants.RESPONSE.SUCCESS, ignoreCase = true
            )
        ) {
            Glide.with(activity).load(responseData.ft_select_top)
                .into(activity.ivHrImage)
            activity.coolingPeriod = responseData.coolingPeriod
            activity.preSkillButtonText = responseData.skill_button_text
            activity.feedbackText = responseData.prescreenPassed
            activity.skillSkipFlag = responseData.skipSKill
            activity.resultFlag = responseData.pendingSkillTest
            // The list is cleared before it is refilled, so a repeated load replaces the skill
            // tests instead of appending to them.
            activity.skillTests?.clear()
            if (responseData.mandateSkillTest.size > 0) {
                activity.skillTests.addAll(responseData.mandateSkillTest)
            }
            if (activity.feedbackText.equals("Y", ignoreCase = true)) {
                // AppliedSuccessMsg, TotalQuestions and JobQuestions are read by key from the raw
                // JSON rather than from the Gson model.
                val response = JSONObject(data)
                activity.appliedSuccessMsg =
                    response.optString("AppliedSuccessMsg")
                if (activity.resultFlag.equals("Y",ignoreCase = true)) {
                    activity.showSkillTests()
                } else {
                    activity.getCallHrApi()
                }
            } else {
                // Earlier questions are dropped so that a reload does not queue the same questions
                // twice.
                if (activity.questionsList != null) {
                    activity.questionsList.clear()
                }
                val response = JSONObject(data)
                activity.appliedSuccessMsg =
                    response.optString("AppliedSuccessMsg")
                activity.totalQuestionCount =
                    response.optString("TotalQuestions")
                val optionsObject =
                    response.optJSONArray("JobQuestions")
                // Each entry becomes a ReqQuesModal holding the question text, its Options array,
                // its QuestionId and an empty fourth value. For example, three entries append
                // three models in response order.
                if (optionsObject.length() > 0) {
                    (0 until optionsObject.length()).map { optionsObject.optJSONObject(it) }
                        .map {
                            activity.questionsList.add(
                                ReqQuesModal(
                                    it.optString("Question"),
                                    it.optJSONArray("Options"),
                                    it.optString("QuestionId"), ""
                                )
                            )
                        }
                }
                activity.checkPreScreenQuestions()
            }
            // Reached only on a successful response. Other responses hide the frame below.
            activity.llLoadingFrame.visibility = View.GONE
        } else {
            onFailure("Something went wrong. Please try again.")
        }
    }

    /**
     * Hides the loading frame and shows the error in an alert, on a network failure or on the
     * fixed message passed in from onSuccess.
     */
    override fun onFailure(error: String) {
        activity.llLoadingFrame.visibility = View.GONE
        NativeUtils.errorAlert(activity, error)
    }
}
