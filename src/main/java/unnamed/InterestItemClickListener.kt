/*
 * Handles a tap on an interest suggestion during onboarding. It calls setCancel on the fragment's
 * data helper and marks the fragment as adding a new entry. It then shows an Already Added toast
 * when the option's id is among the selected roles, or otherwise opens the skills dialog tagged
 * INTEREST.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.InterestOnboardFragment
import com.miderex.hire.models.ListResponse

class InterestItemClickListener(val fragment: InterestOnboardFragment) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = parent?.getItemAtPosition(position)
        // A null parent gives a null item, so this cast throws, as it does for any item that is
        // not a ListResponse.
        val selectedOption = item as ListResponse
        fragment.heptagonDataHelper.setCancel()
        val optionId = selectedOption.id
        val optionName = selectedOption.name

        // Prevent selecting roles already present and manage state accordingly
        fragment.isAddingNew = true
        // Duplicates are found by id only, so an option with a new name but an existing id is
        // still rejected.
        val selectedIds = fragment.selectedRoles.map { it.id }
        if (selectedIds.contains(optionId)) {
            NativeUtils.showFailureToast("Already Added", fragment.onBoardingActivity)
        } else {
            fragment.showSkillsDialog(optionId, optionName, "INTEREST")
        }
    }
}
