/*
 * Applies the outcome of the skills dialog, opened by picking a role suggestion, to the fragment's
 * current-role state. Cancel clears the role, its text and its skills. Adding skills commits the
 * role id and name, the chosen skills and the per-role years and months. Skip commits the role
 * with no skills. Every path calls heptagonDataHelper.setCancel and ends in validateFields, so the
 * save button reflects the new state.
 */
package com.miderex.hire.profile.wizard

import android.widget.AutoCompleteTextView

import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse

class SkillsBottomDialogCallback(
    val fragment: WizardExperienceDetailsFragment,
    val roleName: String,
    val roleId: String,
) : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
    override fun onCancel() {
        fragment.roleId = -1
        fragment.roleName = ""
        fragment.view!!.findViewById<AutoCompleteTextView>(R.id.et_role).setText("")
        fragment.heptagonDataHelper.setCancel()
        fragment.selectedSkillIds.clear()
        fragment.validateFields()
    }

    override fun onSkillsAdded(
        skills: ArrayList<String>,
        experienceYear: Int,
        experienceMonth: Int,
    ) {
        // setText runs the role field's text watcher, which starts a role lookup for text of two
        // or more characters. setCancel is called right after, and the lookup reply handler skips
        // its work while heptagonDataHelper.cancelStatus is set.
        fragment.view!!.findViewById<AutoCompleteTextView>(R.id.et_role).setText(roleName)
        fragment.roleId = roleId.toInt()
        fragment.roleName = roleName
        fragment.heptagonDataHelper.setCancel()
        fragment.selectedSkillIds.clear()
        fragment.selectedSkillIds.addAll(skills)
        fragment.roleExperience = experienceYear
        fragment.roleExperienceMonth = experienceMonth
        fragment.validateFields()
    }

    override fun onSkip() {
        fragment.roleId = roleId.toInt()
        fragment.roleName = roleName
        fragment.heptagonDataHelper.setCancel()
        fragment.selectedSkillIds.clear()
        fragment.validateFields()
    }

    override fun onSkillsAddedByList(
        skills: ArrayList<ListResponse>,
        experienceYear: Int,
        experienceMonth: Int,
    ) {

    }

}
