package com.miderex.hire.profile

import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.models.ListResponse

import kotlinx.android.synthetic.main.activity_experience_details.*

class SkillsDialogCallback(
    val activity: ExperienceDetailsActivity,
    val roleName: String,
    val roleId: String
) : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
    // Accepts the role without skills; roleExperienceYear and roleExperienceMonth keep their
    // previous values.
    override fun onSkip() {
        activity.roleId = roleId.toInt()
        activity.roleName = roleName
        activity.heptagonDataHelper.setCancel()
        activity.roleSkillIds.clear()
        activity.updateSaveButton()
    }

    // Clears the text along with the id and name, so the field never shows a role that was not
    // confirmed.
    override fun onCancel() {
        activity.roleId = -1
        activity.roleName = ""
        activity.et_role.setText("")
        activity.heptagonDataHelper.setCancel()
        activity.roleSkillIds.clear()
        activity.updateSaveButton()
    }

    override fun onSkillsAdded(skills: java.util.ArrayList<String>, experienceYear: Int, experienceMonth: Int) {
        // Set before setCancel, so the lookup fired by setText is discarded instead of reopening
        // the dropdown.
        activity.et_role.setText(roleName)
        // toInt throws if the role id is not numeric.
        activity.roleId = roleId.toInt()
        activity.roleName = roleName
        activity.heptagonDataHelper.setCancel()
        activity.roleSkillIds.clear()
        activity.roleSkillIds.addAll(skills)
        activity.roleExperienceYear = experienceYear
        activity.roleExperienceMonth = experienceMonth
        activity.updateSaveButton()
    }

    override fun onSkillsAddedByList(skills: java.util.ArrayList<ListResponse>, experienceYear: Int, experienceMonth: Int) {
    }
}
