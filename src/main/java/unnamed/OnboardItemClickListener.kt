/*
 * On any item click, calls setCancel on the fragment's heptagonDataHelper and then validateFields;
 * the position and id are not used.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment

class OnboardItemClickListener(private val fragment: ExperienceOnBoardFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(fragment) {
            heptagonDataHelper.setCancel()
            validateFields()
        }
    }
}
