/*
 * Handles list item clicks for two screens, chosen by type. Type 0 cancels the education screen's
 * helper and refreshes its save button. Any other type treats the clicked item as an interest: it
 * rejects the item if it is already among the selected roles, or otherwise opens the skills
 * dialog.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.AddEducationActivity
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment

class ItemClickHandler2(val type: Int, val target: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            // The target must match the type, or its cast throws ClassCastException.
            0 -> {
                (target as AddEducationActivity).heptagonDataHelper.setCancel()
                target.updateSaveButton()
            }
            else -> {
                //Interest
                val object1 = parent?.getItemAtPosition(position) as ListResponse
                (target as WizardExperienceDetailsFragment).heptagonDataHelper.setCancel()
                val id1 = object1.id
                val name = object1.name
                target.isInterestSearch = true
                // The match is by id alone, so an item whose id is already selected counts as
                // added, even under another name.
                if (target.selectedRoles.map { i -> i.id }.contains(id1)) {
                    NativeUtils.showFailureToast("Already Added", target.wizardActivity)
                } else {
                    target.showSkillsDialog(id1, name, "INTEREST")
                }
            }
        }

    }
}
