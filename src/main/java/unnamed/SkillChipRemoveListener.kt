/*
 * Removes the skill shown by a chip from the category at position, using the chip's tag as the
 * index into that category's skills list. The list, the chip group and the adapter row are updated
 * together, then the callback is told.
 */
package unnamed

import android.view.View

import com.google.android.material.chip.Chip
import com.miderex.hire.profile.adapters.ProfileSkillCategoryAdapter

class SkillChipRemoveListener(val chip: Chip, val adapter: ProfileSkillCategoryAdapter?, val position: Int, val holder: ProfileSkillCategoryAdapter.SkillCategoryViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val index = chip.getTag() as Int
        // An index at or past the size (for example, index 3 with 3 skills) leaves everything
        // unchanged.
        if ((adapter as ProfileSkillCategoryAdapter).skillCategoryList.get(position).skills.size > index) {
            adapter.skillCategoryList.get(position).skills.removeAt(index)
            holder.skill_chip_gp.removeView(chip)
            adapter.notifyItemChanged(position)
            adapter.callback.onRemoved()
        }
    }
}
