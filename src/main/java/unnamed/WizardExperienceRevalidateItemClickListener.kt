/*
 * Handles a list item tap in the experience wizard by calling setCancel on the fragment's data
 * helper, then re-running field validation; the position and id are ignored.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment

class WizardExperienceRevalidateItemClickListener(private val fragment: WizardExperienceDetailsFragment): AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.heptagonDataHelper.setCancel()
        fragment.validateFields()
    }

}
