/*
 * Toggles a tapped interest category's selection. It flips the row's membership in
 * selectedPositions and restyles the row to match. It then flips the category's id in selectedIds,
 * along with all of its subcategory ids. Finally it refreshes both adapters and calls
 * checkForSize. The position set and the id set are toggled independently, so they agree after the
 * tap only if they agreed before it.
 */
package unnamed

import android.view.View
import com.miderex.hire.R
import com.miderex.hire.adapters.InterestAdapter
import com.miderex.hire.adapters.InterestViewHolder

class InterestCategoryClickListener(
    val adapter: InterestAdapter,
    val position: Int,
    val holder: InterestViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (adapter.selectedPositions.contains(position)) {
            adapter.selectedPositions.remove(position)

            holder.llCatLayout.background =
                adapter.context.getResources()
                    .getDrawable(R.drawable.edittext_background)
            holder.ivSelectedCat.visibility = View.GONE
            holder.rvSubCategory?.visibility = View.GONE

            holder.viewSeparate?.visibility = View.GONE
        } else {
            adapter.selectedPositions.add(position)
            holder.llCatLayout.background =
                adapter.context.getResources()
                    .getDrawable(R.drawable.edittext_green_background)
            holder.ivSelectedCat.visibility = View.VISIBLE
            // The subcategory list and the separator stay hidden whether the row is selected or
            // not.
            holder.rvSubCategory?.visibility = View.GONE
            holder.viewSeparate?.visibility = View.GONE
        }

        if (adapter.selectedIds.contains(adapter.items.get(position).catId)) {
            adapter.selectedIds.remove(adapter.items.get(position).catId)
            // A category with three subcategories removes all three ids here. This throws if
            // subCatList is null.
            for (i in 0 until adapter.items.get(position).subCatList!!.size) {
                if (adapter.selectedSubIds != null)
                    adapter.selectedSubIds!!.remove(adapter.items.get(position).subCatList!!.get(i).subCategoryId!!)
            }
        } else {
            adapter.selectedIds.add(adapter.items.get(position).catId!!)
            for (i in 0 until adapter.items.get(position).subCatList!!.size) {
                if (adapter.selectedSubIds != null)
                    adapter.selectedSubIds!!.add(adapter.items.get(position).subCatList!!.get(i).subCategoryId!!)
            }
        }
        adapter.notifyDataSetChanged()
        if (adapter.subCatAdapter != null) adapter.subCatAdapter!!.notifyDataSetChanged()
        adapter.checkForSize()
    }
}
