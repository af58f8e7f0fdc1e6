/*
 * Toggles one category row of an InterestAdapter on each click. The position is flipped in
 * selectedPositions and the row is restyled to match. Separately, the category id and all of its
 * subcategory ids are added to or removed from selectedIds and selectedSubIds. Afterwards both
 * adapters are refreshed and checkForSize runs on the updated sets.
 */
package unnamed

import android.view.View

import com.miderex.hire.R
import com.miderex.hire.adapters.InterestAdapter
import com.miderex.hire.adapters.InterestViewHolder

class CategorySelectListener(val adapter: InterestAdapter, val position: Int,val holder: InterestViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(adapter.selectedPositions.contains(position)) {
            adapter.selectedPositions.remove(position)
            holder.llCatLayout.background = adapter.context.resources.getDrawable(R.drawable.edittext_background)
            holder.ivSelectedCat.visibility = View.GONE
            // The sub-category list and separator are hidden in both branches, and a null view is
            // skipped.
            if (holder.rvSubCategory!= null)
                holder.rvSubCategory?.visibility = View.GONE
            if (holder.viewSeparate!= null)
                holder.viewSeparate?.visibility = View.GONE
        } else {
            adapter.selectedPositions.add(position)
            holder.llCatLayout.background = adapter.context.resources.getDrawable(R.drawable.edittext_green_background)
            holder.ivSelectedCat.visibility = View.VISIBLE
            if (holder.rvSubCategory!= null)
                holder.rvSubCategory?.visibility = View.GONE
            if (holder.viewSeparate!= null)
                holder.viewSeparate?.visibility = View.GONE
        }
        // This toggle is decided on its own and not by the position branch above. It stays
        // consistent only while selectedPositions and selectedIds change together.
        if(adapter.selectedIds.contains(adapter.items.get(position).catId)) {
            adapter.selectedIds.remove(adapter.items.get(position).catId)
            // The !! throws NullPointerException if the category has no subCatList, or if any
            // subcategory id is null.
            for (i in adapter.items.get(position).subCatList!!.indices) {
                // If selectedSubIds is null, the safe call skips every removal without error.
                adapter.selectedSubIds?.remove(adapter.items.get(position).subCatList!!.get(i).subCategoryId!!)
            }
        } else {
            adapter.selectedIds.add(adapter.items.get(position).catId!!)
            for (i in adapter.items.get(position).subCatList!!.indices) {
                adapter.selectedSubIds?.add(adapter.items.get(position).subCatList!!.get(i).subCategoryId!!)
            }
        }
        // A full refresh rebinds every row, not only the clicked one.
        adapter.notifyDataSetChanged()
        adapter.subCatAdapter?.notifyDataSetChanged()
        // Runs after both sets are updated, so it sees the new selection.
        adapter.checkForSize()
    }
}
