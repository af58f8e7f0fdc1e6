/*
 * Reacts to a tap in a list whose items are ListResponse objects, copying the tapped item's id and
 * name into AddExperienceActivity, then calling setCancel and refreshing the save button.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.AddExperienceActivity

class AddExperienceItemClickListener(private val activity: AddExperienceActivity) :
        AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listResponse = parent?.getItemAtPosition(position) as ListResponse
        // parseInt throws NumberFormatException when the item's id is not a decimal integer.
        activity.roleId = Integer.parseInt(listResponse.id)
        activity.jobTitle = listResponse.name
        activity.heptagonDataHelper.setCancel()
        activity.updateSaveButton()
    }
}
