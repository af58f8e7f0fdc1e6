/*
 * Turns a tapped option into a client search pre-screen answer by filling the activity's answer
 * fields and clicking its submit button.
 */
package com.miderex.hire.jobs

import com.miderex.hire.adapters.JobQuestionAdapter
import com.miderex.hire.models.OptionsModal

class ClientSearchJobQuestionAdapter(private val activity: ClientSearchActivity, optionsList: ArrayList<OptionsModal>) : JobQuestionAdapter(optionsList, activity) {

    override fun getQuestionDetail(optionId: String) {
        try {
            activity.jobAnswerId = optionId
            // Only the first question's id is used; with no questions the earlier jobQustionId
            // stays.
            if (activity.questions.size > 0) {
                activity.jobQustionId = activity.questions[0].id
            }
            activity.tvSubmitPreScreenBtn.performClick()
        } catch (ignored: Exception) {
        }
    }
}
