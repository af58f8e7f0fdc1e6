/*
 * Handles the server's reply to a saved pre-screen answer and updates the client search activity
 * to match. A successful reply is routed by its NextQuestion flag. With no question left,
 * ProceedFurther either drops the clicked job and shows the cooling-off layout, or closes the
 * question dialog and resumes the pending button action. With more questions, the activity's
 * question list is replaced and CorrectAnswer picks between the failed layout and the next
 * question.
 */
package com.miderex.hire.jobs

import android.annotation.SuppressLint
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

class ClientSearchSaveAnswersCallBack(private val activity: ClientSearchActivity) : HeptagonCallBack {
    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {
        val responses = JSONObject(data)
        val message = responses.optString("success")
        // A reply whose success field differs from the success constant, case aside, changes
        // nothing on screen.
        if (message.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
            val correctAnswer = responses.optString("CorrectAnswer")
            val nextQuestion = responses.optString("NextQuestion")
            val proceedToFurther = responses.optString("ProceedFurther")

            if (nextQuestion.equals("N", ignoreCase = true)) {
                if (proceedToFurther.equals("N", ignoreCase = true)) {
                    CommonActivity.logAnalyticsEvent("ClientList_PreScreen_Failed", "button", "clicks", null)
                    // Removes the job at clickedJobPosition from recommendedJobs, so that index
                    // must still lie inside the list or removeAt throws.
                    activity.recommendedJobs!!.removeAt(activity.clickedJobPosition)
                    // the adapters may not have been set up yet
                    try {
                        activity.jobAdapter.notifyDataSetChanged()
                    } catch (ignored: UninitializedPropertyAccessException) {
                    }
                    try {
                        activity.jobNewAdapter.notifyDataSetChanged()
                    } catch (ignored: UninitializedPropertyAccessException) {
                    }
                    activity.llInterviewQuestion.visibility = View.GONE
                    activity.llInterviewBtn.visibility = View.GONE
                    activity.llRoleFailed.visibility = View.GONE
                    activity.llRoleFailedCooling.visibility = View.VISIBLE

                    return
                } else {
                    // Set to 1 before performOperationBasedOnBtnType runs with the stored btnType,
                    // and the question dialog is dismissed first.
                    activity.saveAnswerCalled = 1
                    activity.skillQuestionBuilder.dismiss()
                    activity.performOperationBasedOnBtnType(activity.btnType)
                }
            } else if (nextQuestion.equals("Y", ignoreCase = true)) {
                /*If any question*/
                if (activity.questions != null) {
                    activity.questions.clear()
                }
                // The old questions were cleared above, so the list holds only this reply's
                // JobQuestions; the !! below throws if the array is missing.
                val jobQuestions = responses.optJSONArray("JobQuestions")
                if (jobQuestions!!.length() > 0) {
                    for (i in 0 until jobQuestions.length()) {
                        val options = jobQuestions.optJSONObject(i)
                        val question = options.optString("Question")
                        val answer = options.optJSONArray("Options")
                        val questionId = options.optString("QuestionId")
                        // Each question keeps its raw Options array, and the fourth field is left
                        // empty.
                        val model = ReqQuesModal(question, answer, questionId, "")
                        activity.questions.add(model)
                    }
                }
                // A CorrectAnswer other than Y or N leaves every layout as it was, though the
                // question list has already been replaced.
                if (correctAnswer.equals("N", ignoreCase = true)) {
                    activity.llInterviewQuestion.visibility = View.GONE
                    activity.llInterviewBtn.visibility = View.GONE
                    activity.llRoleFailed.visibility = View.VISIBLE
                    activity.llRoleFailedCooling.visibility = View.GONE
                } else if (correctAnswer.equals("Y", ignoreCase = true)) {
                    activity.setSkillBasedQuestion(null, null, null)
                }
            }
        }
    }

    override fun onFailure(error: String) {}

}
