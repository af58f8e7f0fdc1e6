/*
 * Click handler that passes its fixed row position to the skill category adapter's callback.onAdd.
 */
package unnamed

import android.view.View
import com.miderex.hire.profile.adapters.ProfileSkillCategoryAdapter

class SkillCategoryAddListener(val adapter: ProfileSkillCategoryAdapter, val position: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callback.onAdd(position)
    }
}
