/*
 * Answers a prescreening skill question from SearchActivity. It records the chosen option and the
 * first question's id on the activity, then submits by clicking the submit button in code.
 */
package com.miderex.hire.jobs

import com.miderex.hire.adapters.JobQuestionAdapter
import com.miderex.hire.models.OptionsModal

import java.util.ArrayList

class SearchActivitySkillQuestionAdapter(
    private val activity: SearchActivity,
    optionsList: ArrayList<OptionsModal>
) : JobQuestionAdapter(optionsList, activity) {

    override fun getQuestionDetail(optionId: String) {
        try {
            activity.jobAnswerId = optionId
            // With an empty skillQuestions list, jobQustionId keeps its previous value. Any
            // exception is swallowed, so the submit click may not happen.
            if (activity.skillQuestions.size > 0) {
                activity.jobQustionId = activity.skillQuestions[0].id
            }
            activity.tvSubmitPreScreenBtn.performClick()
        } catch (ignored: Exception) { }
    }

}
