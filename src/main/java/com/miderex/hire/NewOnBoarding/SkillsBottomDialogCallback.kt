/*
 * Applies the onboarding skills sheet's answers for one role to ExperienceOnBoardFragment. The
 * role name and id are fixed at construction. Each answer sets or clears the fragment's role,
 * skills and cancel flag, then calls validateFields so the continue button keeps up.
 */
package com.miderex.hire.NewOnBoarding

import com.miderex.hire.models.ListResponse

import kotlinx.android.synthetic.main.fragment_onboard_experience.*

class SkillsBottomDialogCallback(
    private val frag: ExperienceOnBoardFragment,
    private val roleName: String,
    private val roleId: String
) : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
    override fun onCancel() {
        frag.roleId = ""
        frag.roleName = ""
        // Clearing the text also triggers the fragment's role watcher, which clears the role
        // again.
        frag.et_role.setText("")
        frag.heptagonDataHelper.setCancel()
        frag.skills.clear()
        frag.validateFields()
    }

    override fun onSkip() {
        frag.roleId = roleId
        frag.roleName = roleName
        frag.heptagonDataHelper.setCancel()
        frag.skills.clear()
        frag.validateFields()
    }

    override fun onSkillsAdded(
        skills: java.util.ArrayList<String>,
        experienceYear: Int, experienceMonth: Int
    ) {
        frag.et_role.setText(roleName)
        frag.roleId = roleId
        frag.roleName = roleName
        frag.heptagonDataHelper.setCancel()
        frag.skills.clear()
        frag.skills.addAll(skills)
        frag.experienceYear = experienceYear
        frag.experienceMonth = experienceMonth
        frag.validateFields()
    }

    // List-based answers leave the fragment unchanged.
    override fun onSkillsAddedByList(
        skills: java.util.ArrayList<ListResponse>,
        experienceYear: Int, experienceMonth: Int
    ) {}
}
