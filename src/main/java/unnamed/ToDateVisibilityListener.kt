/*
 * Ties the to-date row of the wizard's experience form to the currently-employed toggle. When
 * checked, the row is made invisible but keeps its layout space; when unchecked, it is shown
 * again.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import com.miderex.hire.R
import com.miderex.hire.profile.wizard.WizardAddExperienceFragment

class ToDateVisibilityListener(val fragment: WizardAddExperienceFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The flag is set before validateFields runs, so validation sees the new state; view!!
        // needs the fragment's view to exist.
        fragment.currentlyEmployed = isChecked
        if (isChecked) {
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_to_date).visibility = View.INVISIBLE
        } else {
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_to_date).visibility = View.VISIBLE
        }
        fragment.validateFields()
    }
}
