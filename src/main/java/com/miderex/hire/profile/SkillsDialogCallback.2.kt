package com.miderex.hire.profile

import android.view.View
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.models.ListResponse
import kotlinx.android.synthetic.main.activity_profile_preferred_roles.*

class SkillsDialogCallback(
    private val type: String,
    private val activity: PreferredJobRolesActivity,
    private val roleId: String,
    private val roleName: String
) : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
    // Cancelling never ticks a role. For interest roles it also clears the search text and stops a
    // pending search reply from reopening the dropdown.
    override fun onCancel() {
        if (type == "INTEREST") {
            activity.et_interest_search.setText("")
            activity.heptagonDataHelper.setCancel()
        }
    }

    override fun onSkillsAdded(
        skills: java.util.ArrayList<String>,
        experienceYear: Int,
        experienceMonth: Int
    ) {
        if (type == "INTEREST") {
            addInterested(skills)
        } else {
            addSuggested(skills)
        }
    }

    override fun onSkillsAddedByList(
        skills: ArrayList<ListResponse>,
        experienceYear: Int,
        experienceMonth: Int
    ) {
    }

    // Skipping still ticks the role, just with an empty skill list.
    override fun onSkip() {
        if (type == "INTEREST") {
            addInterested(java.util.ArrayList<String>())
        } else {
            addSuggested(java.util.ArrayList<String>())
        }
    }

    // In interest mode the role is new and gets appended. Otherwise the already listed row at
    // interestPosition is re-ticked.
    private fun addInterested(list: java.util.ArrayList<String>) {
        if (activity.isInterestMode) {
            activity.et_interest_search.setText("")
            val listResponse = ListResponse()
            listResponse.id = roleId
            listResponse.name = roleName
            listResponse.selectedSkillsList = list
            listResponse.selected = 1
            activity.selectedRoles.add(listResponse)
            activity.selectedRolesAdapter.notifyDataSetChanged()
            // Matches are collected first and removed afterwards, because removing while iterating
            // suggestedRoles would throw ConcurrentModificationException. Removing them keeps the
            // role from showing in both lists.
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
            // The suggestion block is hidden once every suggestion has moved to the interest list.
            activity.ll_suggestion.visibility =
                if (activity.suggestedRoles.size > 0) View.VISIBLE else View.GONE

        } else {
            if (activity.interestPosition >= 0) {
                activity.selectedRoles[activity.interestPosition].selected = 1
                activity.selectedRoles[activity.interestPosition].selectedSkillsList = list
                activity.selectedRolesAdapter.notifyItemChanged(activity.interestPosition)
                activity.refreshButtons()
            }
        }
        activity.rv_interest_roles.visibility =
            if (activity.selectedRoles.size > 0) View.VISIBLE else View.GONE
        activity.refreshButtons()
    }

    private fun addSuggested(list: java.util.ArrayList<String>) {
        if (activity.suggestedPosition >= 0) {
            activity.suggestedRoles[activity.suggestedPosition].selected = 1
            activity.suggestedRoles[activity.suggestedPosition].selectedSkillsList = list
            activity.suggestedRolesAdapter.notifyItemChanged(activity.suggestedPosition)
            activity.refreshButtons()
        }
    }


}
