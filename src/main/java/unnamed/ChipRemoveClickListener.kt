/*
 * Removes a filter chip from the group and its text from the shared category list, then refreshes
 * the category adapter. The list is held in a Ref so that this listener and its creator edit the
 * same list.
 */
package unnamed

import android.view.View
import com.google.android.material.chip.Chip
import com.miderex.hire.jobs.JobsFilter
import kotlin.jvm.internal.Ref

/*   chip close click listener */
class ChipRemoveClickListener(val filter: JobsFilter, val chip: Chip, val categories: Ref.ObjectRef<ArrayList<String>>) : View.OnClickListener {
    override fun onClick(v: View?) {
        filter.chipGroup.removeView(chip)
        categories.element!!.remove(chip.text.toString())
        filter.catSubCatAdapter.notifyDataSetChanged()
        // The chip group is hidden once the last category is removed.
        if (categories.element!!.size == 0) filter.chipGroup.visibility = View.GONE
    }

}
