/*
 * Handles a pick from an AdapterView list of ListResponse rows and writes the choice into a host
 * screen. A type of 0 means the host is AddEducationActivity, and the pick sets the degree. Any
 * other type means the host is WizardExperienceDetailsFragment, and the pick sets a role. A host
 * of another class throws ClassCastException.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.AddEducationActivity
import com.miderex.hire.profile.wizard.SkillsBottomDialogCallback
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.utility.setReportPageSize

class ItemClickHandler(private val type: Int, private val parentActivity: Any) : AdapterView.OnItemClickListener {

    public override fun onItemClick(adapter: AdapterView<*>?, v: View?, position: Int, id: Long): Unit {
        when (type) {
            0 -> {
                val education = adapter?.getItemAtPosition(position) as ListResponse
                (parentActivity as AddEducationActivity).apply {
                    educationId = education.id.toInt()
                    degree = education.name
                    heptagonDataHelper.setCancel()
                    updateSaveButton()
                }
            }
            else -> {
                val role = adapter?.getItemAtPosition(position) as ListResponse
                (parentActivity as WizardExperienceDetailsFragment).apply {
                    heptagonDataHelper.setCancel()
                    val roleId = role.id
                    val roleName = role.name
                    // When the popup flag is "Y", the role is handed to a skills dialog through
                    // SkillsBottomDialogCallback, and the fields here stay unchanged. Otherwise
                    // the role is stored at once, and earlier skill picks are cleared before
                    // validation.
                    if (dataStore.getData("WIZARD_ROLE_SKILL_POPUP") == "Y") {
                        val skillsDialog = OnboardSkillsBottomDialog(wizardActivity, "EXPERIENCE", roleId, roleName,SkillsBottomDialogCallback(this, roleName,roleId))
                        skillsDialog.setReportPageSize()
                        skillsDialog.show()
                    } else {
                        this.roleId = roleId.toInt()
                        this.roleName = roleName
                        heptagonDataHelper.setCancel()
                        selectedSkillIds.clear()
                        validateFields()
                    }

                }
            }
        }

    }

}
