/*
 * Reacts to a company being picked in AddExperienceActivity by calling
 * heptagonDataHelper.setCancel() and then refreshing the save button.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.profile.AddExperienceActivity

class AddExperienceCompanySelectListener(val activity: AddExperienceActivity): AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.heptagonDataHelper.setCancel()
        activity.updateSaveButton()
    }
}
