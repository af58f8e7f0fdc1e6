/*
 * When an education option is picked, copies its id (as Int) and name into the fragment's
 * educationId and degreeId, calls setCancel on the fragment's helper, then revalidates the form.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.wizard.WizardAddEducationFragment

class EducationItemClickListener(private val fragment: WizardAddEducationFragment): AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = parent?.getItemAtPosition(position) as ListResponse
        fragment.educationId = item.id.toInt()
        fragment.degreeId = item.name
        fragment.heptagonDataHelper.setCancel()
        fragment.validateFields()
    }
}
