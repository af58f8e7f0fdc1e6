/*
 * Parses the promoted-skills reply. Only when the result is non-null, matches the success constant
 * ignoring case, and lists at least one promoted course are the courses passed to the confirmation
 * screen. Any other reply, and any failure, leave the screen as it is without advancing the
 * widget.
 */
package com.miderex.hire.jobs

import unnamed.GsonFactory
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.skillcourses.PromotedSkillsResult
import com.miderex.hire.utility.Constants

internal class MatchingCourseListCallback(private val activity: JobConfirmationActivity) : HeptagonCallBack {
    override fun onSuccess(result: String) {
        val skills = GsonFactory.newGson(result, "data")
            .fromJson<PromotedSkillsResult>(NativeUtils.getJsonReader(result), PromotedSkillsResult::class.java)
        if (skills != null && skills.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true) && skills.promotedCourses.size > 0) {
            activity.setPromotedCourse(skills.promotedCourses)
        }
    }

    override fun onFailure(result: String) {}
}
