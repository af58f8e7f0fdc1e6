/*
 * When a degree is picked from the list, stores its id and name on the fragment, calls setCancel
 * on its data helper, and revalidates.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.models.ListResponse

class ProfessionalItemClickListener(private val fragment: ProfessionalOnboardFragment) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val obj = parent?.getItemAtPosition(position) as ListResponse
        fragment.degreeId = obj.id
        fragment.degreeName = obj.name
        fragment.heptagonDataHelper.setCancel()
        // This runs after both fields are set, so validation sees the new degree.
        fragment.validateFields()

    }
}
