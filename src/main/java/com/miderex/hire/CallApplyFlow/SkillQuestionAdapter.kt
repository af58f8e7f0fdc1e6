/*
 * Makes picking a pre-screen option store that option and the first loaded question's id on the
 * activity, then submit the answers for the activity's job and distance.
 */
package com.miderex.hire.CallApplyFlow

import com.miderex.hire.adapters.PreScreenAdapter
import com.miderex.hire.models.OptionsModal

class SkillQuestionAdapter(
    private val activity: CallHrPreScreenActivity,
    list: ArrayList<OptionsModal>
) : PreScreenAdapter(list, activity) {
    override fun getQuestionDetail(optionId: String) {
        try {
            activity.optionId = optionId
            // With no questions loaded, the earlier question id stays.
            if (activity.questionsList.size > 0) {
                activity.questionId = activity.questionsList[0].id
            }
            activity.saveAnswersApi(
                activity.jobId,
                activity.distance
            )
        } catch (e: Exception) {
        }
    }
}
