/*
 * Handles the response to the pre-screen answer-saving request, and always dismisses the
 * activity's progress dialog first. When the success status matches, NextQuestion picks the path.
 * N ends the flow: ProceedFurther then chooses between a failure view, filled with heading, HTML
 * message and icon, and a pass result. Y replaces the activity's question list with the returned
 * batch and redraws the skill question. Any other NextQuestion value changes nothing on screen.
 */
package com.miderex.hire.CallApplyFlow

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

class SaveAnswersCallBack(private val activity: CallHrPreScreenActivity) : HeptagonCallBack {
    override fun onFailure(error: String) {
        activity.hepProgressDialog.dismiss()
    }

    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {
        activity.hepProgressDialog.dismiss()
        val json = JSONObject(data)
        val status = json.optString("success")

        if (status.equals(
                Constants.RESPONSE.SUCCESS, true
            )
        ) {

            // A missing or empty CorrectAnswer is treated as Y.
            var correctAns = json.optString("CorrectAnswer")
            if (correctAns.isEmpty()) {
                correctAns = "Y"
            }

            val proceedFurther = json.optString("NextQuestion")

            val proceedToApply = json.optString("ProceedFurther")

            // Only N or Y, in any case, leads to a screen change.
            if (proceedFurther.equals("N", true)) {
                if ("N".equals(proceedToApply, true)) {
                    CommonActivity.logAnalyticsEvent("JobList_PreScreen_Failed", "button", "clicks", activity)
                    val heading = json.optString("heading")
                    // Trimming hides the heading when it is blank or only whitespace.
                    if (heading.trim().isEmpty()) {
                        activity.tvHeading.visibility = View.GONE
                    } else {
                        activity.tvHeading.visibility = View.VISIBLE
                        activity.tvHeading.text = json.optString("heading")
                    }
                    activity.tvDescription.text =
                        Html.fromHtml(json.optString("message"))
                    Glide.with(activity)
                        .load(json.optString("icon"))
                        .into(activity.ivPreIcon)
                    activity.showResult("N")
                } else {
                    activity.showResult("Y")
                }
            } else if (proceedFurther.equals("Y", true)) {
                // The old batch is cleared first so only the returned questions remain, and an
                // empty JobQuestions array leaves the list empty.
                activity.questionsList.clear()
                val jobQuestions = json.optJSONArray("JobQuestions")
                if (jobQuestions.length() > 0) {
                    // The half-open range gives indices 0 to length minus 1, so three questions
                    // map indices 0, 1 and 2.
                    val res = (0..< jobQuestions.length()).map {
                        jobQuestions.optJSONObject(it)
                    }
                    res.forEach {
                        val question = it.optString("Question")
                        val options = it.optJSONArray("Options")
                        val questionId = it.optString("QuestionId")
                        activity.questionsList.add(
                            ReqQuesModal(
                                question,
                                options,
                                questionId,
                                ""
                            )
                        )
                    }
                }
                // Only Y or N redraws the question, and because an empty value became Y above, a
                // missing CorrectAnswer still redraws.
                if ("N".equals(correctAns, true)) {
                    activity.setSkillBasedQuestion(activity.tvPreQuestion)
                } else if ("Y".equals(correctAns, true)) {
                    activity.setSkillBasedQuestion(activity.tvPreQuestion)
                }
            }
        }
    }

}
