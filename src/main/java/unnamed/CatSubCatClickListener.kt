/*
 * Handles a tap on a category row. It flips the row's expanded state and the visibility of its
 * sub-category list. It then syncs the category's selection into the adapter's name, id and
 * sub-category id collections, according to whether the row's checkable view is checked. All
 * shared state lives in the adapter; the listener keeps only the row position and holder.
 */
package unnamed

import android.view.View
import com.miderex.hire.adapters.CatSubCatAdapter
import com.miderex.hire.adapters.CatSubCatHolder

class CatSubCatClickListener(
    val adapter: CatSubCatAdapter,
    val position: Int,
    val holder: CatSubCatHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Expansion is tracked by position, so a second tap on the same row collapses what the
        // first tap expanded.
        if (adapter.expandedPositions.contains(position)) {
            adapter.expandedPositions.remove(position)
            holder.rvSubCat?.visibility = View.GONE
        } else {
            adapter.expandedPositions.add(position)
            holder.rvSubCat?.visibility = View.VISIBLE
        }
        // Selection follows the checked state at click time, independent of the expand toggle.
        // Checking adds every sub-category id of the category, and unchecking removes them. The !!
        // calls throw if catName, catId, subCatList or any subCategoryId is null.
        if (holder.cvCatName.isChecked) {
            adapter.categories[position].grpSelected = "Y"
            adapter.selectedNameArray.add(adapter.categories[position].catName!!)
            adapter.selectedArray.add(adapter.categories[position].catId!!)
            for (i in 0 until adapter.categories[position].subCatList!!
                .size) {
                if (adapter.selectedSubArr != null) adapter.selectedSubArr!!.add(
                    adapter.categories[position].subCatList!![i].subCategoryId!!
                )
            }
        } else {
            adapter.categories[position].grpSelected = "N"
            adapter.selectedNameArray.remove(adapter.categories[position].catName!!)
            adapter.selectedArray.remove(adapter.categories[position].catId!!)
            for (i in 0 until adapter.categories[position].subCatList!!
                .size) {
                if (adapter.selectedSubArr != null) adapter.selectedSubArr!!.remove(
                    adapter.categories[position].subCatList!![i].subCategoryId!!
                )
            }
        }
        // The whole list and the optional sub-category adapter are redrawn, so the changed
        // grpSelected and visibility show up.
        adapter.notifyDataSetChanged()
        if (adapter.subCatAdapter != null) {
            adapter.subCatAdapter!!.notifyDataSetChanged()
        }
    }
}
