/*
 * Stores the picked role's id and name on WizardAddExperienceFragment, then calls setCancel on its
 * helper and revalidates the form.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.wizard.WizardAddExperienceFragment

class WizardExperienceItemClickListener(val fragment: WizardAddExperienceFragment): AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast is non-nullable, so a null parent or an item that is not a ListResponse throws
        // here.
        val item = parent?.getItemAtPosition(position) as ListResponse
        fragment.roleId = item.id.toInt()
        fragment.roleName = item.name
        fragment.heptagonDataHelper.setCancel()
        fragment.validateFields()
    }
}
