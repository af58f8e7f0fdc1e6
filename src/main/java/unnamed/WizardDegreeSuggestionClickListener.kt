/*
 * Handles a tap on a degree suggestion by storing the item's id and name on the education wizard
 * fragment and calling setCancel on its helper.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.wizard.WizardEducationDetailsFragment

class WizardDegreeSuggestionClickListener(val fragment: WizardEducationDetailsFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, position: Int, rowId: Long) {
        val item: ListResponse = parent?.getItemAtPosition(position) as ListResponse
        fragment.educationId = item.id
        fragment.degree = item.name
        fragment.heptagonDataHelper.setCancel()
        // Validation runs last, so it sees the newly chosen degree.
        fragment.validateFields()
    }

}
