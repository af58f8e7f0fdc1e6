/*
 * Parses the promoted-skills reply for matching skills. On success with at least one matching
 * skill, the whole result goes to the screen; an empty list advances to the next widget. A null
 * result, another success value, or a failure changes nothing.
 */
package com.miderex.hire.jobs

import unnamed.GsonFactory
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.skillcourses.PromotedSkillsResult
import com.miderex.hire.utility.Constants

internal class MatchingSkillArrayCallback(private val activity: JobConfirmationActivity) : HeptagonCallBack {
    override fun onSuccess(result: String) {
        val skills = GsonFactory.newGson(result, "data")
            .fromJson<PromotedSkillsResult>(NativeUtils.getJsonReader(result), PromotedSkillsResult::class.java)
        if (skills != null && skills.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
            if (skills.matchingSkill.size > 0) {
                activity.setMatchingSkillList(skills)
            } else {
                activity.advanceWidget()
            }
        }
    }

    override fun onFailure(result: String) {}
}
