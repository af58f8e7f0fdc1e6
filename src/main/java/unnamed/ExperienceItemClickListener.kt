/*
 * Handles a tap on an experience suggestion by calling setCancel on the fragment's helper, then
 * branching on the stored ROLE_SKILL_POPUP flag: "Y" opens a skills bottom dialog for the role,
 * anything else applies the role directly.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewOnBoarding.SkillsBottomDialogCallback
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.setReportPageSize

class ExperienceItemClickListener(val fragment: ExperienceOnBoardFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, position: Int, rowId: Long) {
        // The cast throws if parent is null or the item is not a ListResponse.
        val experience: ListResponse = parent?.getItemAtPosition(position) as ListResponse
        fragment.heptagonDataHelper.setCancel()
        val id = experience.id
        val roleName = experience.name

        if (fragment.dataStore.getData("ROLE_SKILL_POPUP") == "Y")
            OnboardSkillsBottomDialog(
                    fragment.onBoardingActivity,
                    "EXPERIENCE",
                    id,
                    roleName,
                    SkillsBottomDialogCallback(fragment, roleName, id)

            ).apply {
                setReportPageSize()
            }.show()
        else {
            fragment.roleId = id
            fragment.roleName = roleName
            fragment.heptagonDataHelper.setCancel()
            // Skills are cleared before validateFields runs, so validation sees the new role with
            // no skills selected.
            fragment.skills.clear()
            fragment.validateFields()
        }
    }

}
