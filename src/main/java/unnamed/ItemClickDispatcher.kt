/*
 * Handles list item clicks for two screens, chosen by kind. Kind 0 calls setCancel on the
 * onboarding fragment's helper and revalidates its fields. Any other kind reads the tapped role,
 * rejects one that is already selected, and otherwise opens a skills dialog for it.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.dashboard.skills.JobListSkillsBottomDialog
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.setReportPageSize

class ItemClickDispatcher(
    private val kind: Int,
    private val target: Any
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        adapterView: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        when (kind) {
            0 -> {
                val fragment = target as ProfessionalOnboardFragment
                fragment.heptagonDataHelper.setCancel()
                fragment.validateFields()
            }
            else -> {
                val skillsDialog = target as JobListSkillsBottomDialog
                // Needs a non-null adapter view whose item is a ListResponse, or the cast fails.
                val item = adapterView?.getItemAtPosition(position) as ListResponse
                skillsDialog.heptagonDataHelper.setCancel()
                val roleId: String = item.id
                val roleName: String = item.name
                // Search is flagged active before the duplicate check, so the flag stays set even
                // when the role is rejected.
                skillsDialog.isSearchActive = true
                // Compares the ids of all selected roles against the tapped id. For example,
                // selected ids [3, 7] and a tap on 7 show "Already Added" and open nothing.
                if (skillsDialog.selectedRoles
                        .map {
                            it.id
                        }.contains(roleId)
                ) {
                    NativeUtils.showFailureToast("Already Added", skillsDialog.activity)
                    return
                }
                val dialog =
                    OnboardSkillsBottomDialog(
                        skillsDialog.activity, "INTEREST",
                        roleId,
                        roleName, JobListSkillsBottomDialog.InterestedRoleSkillsCallback(skillsDialog, "INTEREST", roleId, roleName)
                    )
                dialog.setReportPageSize()
                dialog.show()
            }
        }
    }
}
