/*
 * On any item click, calls setCancel on the fragment's heptagonDataHelper and then runs the
 * fragment's field validation again; the clicked position and id are ignored.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.profile.wizard.WizardEducationDetailsFragment

class WizardEducationRevalidateItemClickListener(private val fragment: WizardEducationDetailsFragment) : AdapterView.OnItemClickListener {
  override fun onItemClick(
    parent: AdapterView<*>?,
    view: View?,
    position: Int,
    id: Long
  ) {
    fragment.heptagonDataHelper.setCancel()
    fragment.validateFields()
  }
}
