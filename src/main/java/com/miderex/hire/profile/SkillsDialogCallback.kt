/*
 * Sends each skills sheet answer either into ExperienceDetailsActivity's main role or into
 * PreferredJobRolesActivity's role lists. A non-null activity selects the experience path;
 * otherwise rolesActivity is used, and type chooses interest or suggested handling. On the
 * experience screen, skip keeps the role without skills, cancel clears it, and added skills also
 * store the role experience, with each of these ending in updateSaveButton.
 */
package com.miderex.hire.profile

import android.view.View
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.models.ListResponse

import kotlinx.android.synthetic.main.activity_experience_details.et_role
import kotlinx.android.synthetic.main.activity_profile_preferred_roles.et_interest_search
import kotlinx.android.synthetic.main.activity_profile_preferred_roles.ll_suggestion
import kotlinx.android.synthetic.main.activity_profile_preferred_roles.rv_interest_roles

/**
 * The skills sheet's answer for a role picked on the experience details screen, or for an
 * interest or suggested role on the preferred roles screen; the constructor used tells which.
 */
class SkillsDialogCallback private constructor(
    val activity: ExperienceDetailsActivity?,
    private val type: String,
    private val rolesActivity: PreferredJobRolesActivity?,
    val roleName: String,
    val roleId: String
) : OnboardSkillsBottomDialog.OnBoardSkillsCallback {

    /**
     * Experience-screen form; it takes roleName before roleId.
     */
    constructor(activity: ExperienceDetailsActivity, roleName: String, roleId: String) :
        this(activity, "", null, roleName, roleId)

    /**
     * Roles-screen form; it takes roleId before roleName, the reverse of the experience
     * constructor.
     */
    constructor(type: String, activity: PreferredJobRolesActivity, roleId: String, roleName: String) :
        this(null, type, activity, roleName, roleId)

    override fun onSkip() {
        if (activity != null) onExperienceSkip(activity) else onRolesSkip()
    }

    override fun onCancel() {
        // On the roles path rolesActivity is non-null, because the second constructor takes it as
        // a non-null parameter.
        if (activity != null) onExperienceCancel(activity) else onRolesCancel(rolesActivity!!)
    }

    override fun onSkillsAdded(skills: java.util.ArrayList<String>, experienceYear: Int, experienceMonth: Int) {
        if (activity != null) {
            onExperienceSkillsAdded(activity, skills, experienceYear, experienceMonth)
        } else {
            onRolesSkillsAdded(skills, experienceYear, experienceMonth)
        }
    }

    /**
     * List answers are not used by either screen.
     */
    override fun onSkillsAddedByList(skills: java.util.ArrayList<ListResponse>, experienceYear: Int, experienceMonth: Int) {
    }

    private fun onExperienceSkip(activity: ExperienceDetailsActivity) {
        // roleId must be numeric text for toInt. Skip keeps the role but clears earlier skill ids,
        // and leaves the role experience fields as they were.
        activity.roleId = roleId.toInt()
        activity.roleName = roleName
        activity.heptagonDataHelper.setCancel()
        activity.roleSkillIds.clear()
        activity.updateSaveButton()
    }

    /**
     * Cancel drops the role entirely, so the experienced-mode role check in updateSaveButton fails
     * again.
     */
    private fun onExperienceCancel(activity: ExperienceDetailsActivity) {
        activity.roleId = -1
        activity.roleName = ""
        activity.et_role.setText("")
        activity.heptagonDataHelper.setCancel()
        activity.roleSkillIds.clear()
        activity.updateSaveButton()
    }

    private fun onExperienceSkillsAdded(activity: ExperienceDetailsActivity, skills: java.util.ArrayList<String>, experienceYear: Int, experienceMonth: Int) {
        // setText runs first. Its et_role watcher resets roleId and roleName for text shorter than
        // two characters and starts a query otherwise, so the fields are assigned after it and
        // setCancel drops that query's reply.
        activity.et_role.setText(roleName)
        activity.roleId = roleId.toInt()
        activity.roleName = roleName
        activity.heptagonDataHelper.setCancel()
        activity.roleSkillIds.clear()
        activity.roleSkillIds.addAll(skills)
        activity.roleExperienceYear = experienceYear
        activity.roleExperienceMonth = experienceMonth
        activity.updateSaveButton()
    }

    /**
     * Cancel only matters for an interest search, where the box is cleared; for a suggestion
     * nothing changes.
     */
    private fun onRolesCancel(activity: PreferredJobRolesActivity) {
        if (type == "INTEREST") {
            activity.et_interest_search.setText("")
            activity.heptagonDataHelper.setCancel()
        }
    }

    private fun onRolesSkillsAdded(
        skills: java.util.ArrayList<String>,
        experienceYear: Int,
        experienceMonth: Int
    ) {
        if (type == "INTEREST") {
            addInterested(rolesActivity!!, skills)
        } else {
            addSuggested(rolesActivity!!, skills)
        }
    }

    private fun onRolesSkip() {
        if (type == "INTEREST") {
            addInterested(rolesActivity!!, java.util.ArrayList<String>())
        } else {
            addSuggested(rolesActivity!!, java.util.ArrayList<String>())
        }
    }

    /**
     * In interest mode the role is appended as a chosen item and suggestions with the same id are
     * removed; otherwise the row at interestPosition is marked.
     */
    private fun addInterested(activity: PreferredJobRolesActivity, list: java.util.ArrayList<String>) {
        if (activity.isInterestMode) {
            activity.et_interest_search.setText("")
            val listResponse = ListResponse()
            listResponse.id = roleId
            listResponse.name = roleName
            listResponse.selectedSkillsList = list
            listResponse.isSelected = 1
            activity.selectedRoles.add(listResponse)
            activity.selectedRolesAdapter.notifyDataSetChanged()
            // Matches are gathered first, because removing from suggestedRoles while looping over
            // it would throw ConcurrentModificationException.
            val removeList = java.util.ArrayList<ListResponse>()
            for (item in activity.suggestedRoles) {
                if (item.id == roleId) {
                    removeList.add(item)
                }
            }
            for (item in removeList) {
                activity.suggestedRoles.remove(item)
            }
            activity.suggestedRolesAdapter.notifyDataSetChanged()
            activity.ll_suggestion.visibility =
                if (activity.suggestedRoles.size > 0) View.VISIBLE else View.GONE

        } else {
            // With interestPosition -1 nothing is marked, but visibility and buttons are still
            // refreshed below.
            if (activity.interestPosition >= 0) {
                activity.selectedRoles[activity.interestPosition].isSelected = 1
                activity.selectedRoles[activity.interestPosition].selectedSkillsList = list
                activity.selectedRolesAdapter.notifyItemChanged(activity.interestPosition)
                activity.refreshButtons()
            }
        }
        activity.rv_interest_roles.visibility =
            if (activity.selectedRoles.size > 0) View.VISIBLE else View.GONE
        activity.refreshButtons()
    }

    private fun addSuggested(activity: PreferredJobRolesActivity, list: java.util.ArrayList<String>) {
        // Does nothing while suggestedPosition is -1.
        if (activity.suggestedPosition >= 0) {
            activity.suggestedRoles[activity.suggestedPosition].isSelected = 1
            activity.suggestedRoles[activity.suggestedPosition].selectedSkillsList = list
            activity.suggestedRolesAdapter.notifyItemChanged(activity.suggestedPosition)
            activity.refreshButtons()
        }
    }
}
