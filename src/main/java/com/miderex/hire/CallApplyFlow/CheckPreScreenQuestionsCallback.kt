/*
 * Parses the pre-screen question response with Gson and drives the next step. When a question
 * exists, it dismisses the progress dialog, calls updateQuestionCount and binds that one question
 * to a new PreScreenQuestionsAdapter wired to CheckPreScreenAdapterCallback. When no question is
 * left, it clears the question and option ids and calls saveAnswersApi with the activity's job id
 * and distance.
 */
package com.miderex.hire.CallApplyFlow

import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.PreScreenResult
import com.miderex.hire.utility.Constants

class CheckPreScreenQuestionsCallback(
    private val activity: CallHrPreScreenActivity
) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        val result = Gson().fromJson<PreScreenResult>(
            NativeUtils.getJsonReader(data),
            PreScreenResult::class.java
        )
        if (result.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
            if (result.question_exist == "Y") {
                activity.hepProgressDialog.dismiss()
                activity.updateQuestionCount()
                val preScreenData = result.preScreenData

                if (preScreenData != null) {
                    // The submit bar starts hidden for each new question and is shown again
                    // through onShowSubmitButton.
                    activity.findViewById<LinearLayout>(R.id.ll_bottom_submit).visibility =
                        View.GONE
                    activity.tvPreQuestion.text = preScreenData.question
                    // The adapter gets a one-item list because the response carries a single
                    // question.
                    val preScreenList = ArrayList<PreScreenResult.PreScreenData>()
                    preScreenList.add(preScreenData)
                    val preScreenQuestionAdapter = PreScreenQuestionsAdapter(
                        activity,
                        preScreenList,
                        CheckPreScreenAdapterCallback(activity)
                    )
                    activity.rvAnswersList.adapter = preScreenQuestionAdapter
                }
            } else {
                // This path leaves the progress dialog open, and saveAnswersApi runs with the ids
                // already blank.
                activity.questionId = ""
                activity.optionId = ""
                activity.findViewById<LinearLayout>(R.id.ll_bottom_submit).visibility =
                    View.GONE

                activity.saveAnswersApi(activity.jobId, activity.distance)
            }
        } else {
            // A non-success response only closes the progress dialog and shows no message.
            activity.hepProgressDialog.dismiss()
        }
    }

    /**
     * A failed call closes the progress dialog and shows the error text in an alert.
     */
    override fun onFailure(error: String) {
        activity.hepProgressDialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
